/*
 * Stand-in for the TapTap update service, under the names that the code calls; there is no store
 * server here. After init, b shows a plain update dialog whose cancel calls onCancel.
 */
package com.taptap.services.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class a_2 {
    private static String clientId;

    /** init */
    public static void a(Activity activity, String id, String token) {
        clientId = id;
    }

    /** Shows the update dialog. */
    public static void b(Activity activity, final c_2 callback) {
        if (clientId == null) {
            Log.w("TapUpdate", "not initialised");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage("A new version is available.")
                .setPositiveButton("Update", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
