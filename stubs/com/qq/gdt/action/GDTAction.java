/*
 * Stand-in for the GDT user-action SDK: there is no server here, so it logs what it receives.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    public static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String secretKey) {
        Log.d(TAG, "init " + userActionSetId);
    }

    public static void setUserUniqueId(String id) {
        Log.d(TAG, "user id " + id);
    }
}
