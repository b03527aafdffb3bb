/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host program that is not rebuilt
 * here). Its content is a plain view in place of the GL surface; there is no GL thread, so
 * runOnGLThread runs the task on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
