// Stand-in for the Realtime Database's ServerValue (public API, not served): the placeholder becomes the current time in ms when written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
