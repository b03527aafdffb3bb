/*
 * Wraps calls into com.taptap.services.update. init passes the activity and the two client
 * credentials to a_2.a. updateGame calls a_2.b with AppActivity.app and a callback that only logs
 * when the user cancels.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.taptap.services.update.a_2;
import com.taptap.services.update.c_2;

public class TapTapHelper {
    public final static String TAG = TapTapHelper.class.getSimpleName();
    private static final String ClientId = "YOUR_TAPTAP_CLIENT_ID";
    private static final String ClientToken = "YOUR_TAPTAP_CLIENT_TOKEN";

    public static void init(Activity activity) {
        a_2.a(activity, ClientId, ClientToken);
    }

    public static void updateGame() {
        a_2.b(AppActivity.app, new c_2() {
            @Override
            public void onCancel() {
                Log.d(TAG, "updateGame cancel");
            }
        });
    }
}
