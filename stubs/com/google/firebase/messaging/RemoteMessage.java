// Stand-in for Firebase Cloud Messaging's RemoteMessage (public API, not served): a message held in a Bundle with the real wire keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keys as on the wire: "from", "google.to", "google.message_id", "message_type", "collapse_key",
 * "google.sent_time", "google.ttl"; the notification part as "gcm.notification.title" and
 * "gcm.notification.body" (also "gcm.n.title"/"gcm.n.body"). Every other key that does not start with
 * "google." or "gcm." is data. So a test builds a notification message with
 * {@code new RemoteMessage.Builder("to").addData("gcm.notification.body", "text").addData("k", "v").build()}.
 */
public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public long getSentTime() {
        Object v = bundle.get("google.sent_time");
        if (v instanceof Long) return (Long) v;
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }

    public int getTtl() {
        Object v = bundle.get("google.ttl");
        if (v instanceof Integer) return (Integer) v;
        if (v instanceof String) {
            try {
                return Integer.parseInt((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public int getPriority() {
        String p = bundle.getString("google.priority");
        if ("high".equals(p)) return PRIORITY_HIGH;
        if ("normal".equals(p)) return PRIORITY_NORMAL;
        return PRIORITY_UNKNOWN;
    }

    /** The data payload (never null). */
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> out = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object v = bundle.get(key);
                if (!(v instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("message_type") || key.equals("collapse_key")) continue;
                out.put(key, (String) v);
            }
            // The map is unmodifiable here, so put on it throws UnsupportedOperationException,
            // while the real message returns a map that can be changed.
            data = Collections.unmodifiableMap(out);
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        String title = value("title");
        String body = value("body");
        String icon = value("icon");
        String tag = value("tag");
        String channel = value("android_channel_id");
        // Any of these keys makes a Notification here, while the real message returns one only
        // when gcm.n.e (or gcm.notification.e) is "1"; a message built with just
        // gcm.notification.body has a notification in this stub and none in the real one.
        if (title == null && body == null && icon == null && tag == null && channel == null
                && !"1".equals(bundle.getString("gcm.n.e"))) {
            return null;
        }
        return new Notification(title, body, icon, tag, channel);
    }

    private String value(String name) {
        String v = bundle.getString("gcm.notification." + name);
        return v != null ? v : bundle.getString("gcm.n." + name);
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;
        private final String tag;
        private final String channelId;

        Notification(String title, String body, String icon, String tag, String channelId) {
            this.title = title;
            this.body = body;
            this.icon = icon;
            this.tag = tag;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            if (to == null || to.isEmpty()) throw new IllegalArgumentException("Invalid to: " + to);
            bundle.putString("google.to", to);
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder clearData() {
            data.clear();
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString("google.message_id", messageId);
            return this;
        }

        public Builder setMessageType(String messageType) {
            bundle.putString("message_type", messageType);
            return this;
        }

        public Builder setCollapseKey(String collapseKey) {
            bundle.putString("collapse_key", collapseKey);
            return this;
        }

        public Builder setTtl(int ttl) {
            bundle.putString("google.ttl", Integer.toString(ttl));
            return this;
        }

        public RemoteMessage build() {
            Bundle b = new Bundle(bundle);
            // Data is put after the fixed fields, so a data key overrides them:
            // Builder("a").addData("google.to", "b") gives getTo() "b" here, whereas the real
            // build adds the fixed fields last and gets "a".
            for (Map.Entry<String, String> e : data.entrySet()) b.putString(e.getKey(), e.getValue());
            return new RemoteMessage(b);
        }
    }
}
