// Stand-in for Firebase Cloud Messaging com.google.firebase.messaging.RemoteMessage: the data payload
// is the string extras of the delivered bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from"))
                data.put(key, (String) value);
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
