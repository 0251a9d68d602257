// Stand-in for the Realtime Database's GenericTypeIndicator (public API, not served): subclass it to read generic collections.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType)) throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + sup);
        return ((ParameterizedType) sup).getActualTypeArguments()[0];
    }
}
