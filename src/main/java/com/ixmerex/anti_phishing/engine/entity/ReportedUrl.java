/*
 * A Realtime Database record for a reported URL. The no-argument constructor allows
 * deserialization, and @IgnoreExtraProperties makes reads skip stored fields that have no matching
 * member. The three-argument constructor registers the reporter in the users map. toMap builds the
 * map written for a new report.
 */
package com.ixmerex.anti_phishing.engine.entity;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

@Keep
@IgnoreExtraProperties
public class ReportedUrl {
    
    public String uid;
    public String email;
    public String url;
    /**
     * Maps each reporter's uid to their email; a repeated uid overwrites its entry rather than
     * adding one.
     */
    public Map<String, String> users = new HashMap<>();
    public int usersCount = 0;

    public ReportedUrl() {
    }

    public ReportedUrl(String uid, String email, String url) {
        this.uid = uid;
        this.email = email;
        this.url = url;
        users.put(uid, email);
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        // Lowercasing with Locale.ROOT makes a URL reported in a different case map to the same
        // value; url must be non-null here.
        result.put("url", url.toLowerCase(Locale.ROOT));
        result.put("scanned", false);
        result.put("result", 0);
        result.put("users", users);
        // Taken from the map size, so a record made by the three-argument constructor writes 1.
        result.put("userCount", users.size());
        // A placeholder that the database server replaces with its own time when the map is
        // written.
        result.put("timestamp", ServerValue.TIMESTAMP);

        return result;
    }
}
