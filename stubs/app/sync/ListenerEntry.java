// Stand-in for Firebase Realtime Database's internal EventRegistration (library piece no job reaches).
package app.sync;

import app.query.QueryDescriptor;

public abstract class ListenerEntry {
    public QueryDescriptor spec;
}
