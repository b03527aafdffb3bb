/*
 * Stand-in for the app-log SDK: there is no server to assign a device id, so it keeps one per
 * install (in SharedPreferences), and it logs each event it receives.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {
    public static final String TAG = "AppLog";
    private static String did;

    public static void init(Context context, String appId, String channel) {
        SharedPreferences prefs = context.getSharedPreferences("applog", Context.MODE_PRIVATE);
        did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).apply();
        }
        Log.d(TAG, "init " + appId + " " + channel + " did " + did);
    }

    /** The device id; null before init. */
    public static String getDid() {
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
