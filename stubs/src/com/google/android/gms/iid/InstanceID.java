// Stand-in for Play services' InstanceID: tokens are "<instance id>:<sender id>", the instance id being
// a UUID made once and kept in SharedPreferences PREFS under KEY.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    public static final String PREFS = "instance_id", KEY = "id";
    private final Context context;

    private InstanceID(Context context) { this.context = context; }

    public static InstanceID getInstance(Context context) { return new InstanceID(context.getApplicationContext()); }

    public String getToken(String senderId, String scope, Bundle extras) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("No sender id");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (InstanceID.class) {
            if (!prefs.contains(KEY)) {
                prefs.edit().putString(KEY, UUID.randomUUID().toString()).commit();
            }
        }
        // The token is made locally with no server call, unlike Play services, whose token comes
        // from the network.
        return prefs.getString(KEY, null) + ":" + senderId;
    }
}
