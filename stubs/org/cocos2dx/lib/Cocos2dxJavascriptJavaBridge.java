/*
 * Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so
 * evalString logs the command under this class's name and returns its status (1, evaluated).
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 1;
    }
}
