// Stand-in for Guava's FutureCallback (public API; Guava is not served; library piece no job reaches).
package com.google.common.util.concurrent;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
