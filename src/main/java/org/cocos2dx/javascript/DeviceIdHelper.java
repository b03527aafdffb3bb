package org.cocos2dx.javascript;

import android.provider.Settings;

/**
 * The device's Android ID.
 */
public class DeviceIdHelper {
    /** Null before the app has started or when the ID cannot be read. */
    public static String getId() {
        try {
            return Settings.Secure.getString(AppActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
