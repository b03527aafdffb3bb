/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static TTAdConfig config;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Keeps the config; the SDK counts as started only after the next start succeeds. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initSuccess = false;
    }

    public static void start(final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    callback.fail(4000, "init was not called");
                    return;
                }
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Callbacks come on the main looper; an SDK calls no listener that it was not handed. */
    static void post(final Object listener, final Runnable callback) {
        if (listener == null) {
            Log.w(TAG, "no listener for this call");
            return;
        }
        post(callback);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
