/*
 * A single process-wide manager, reached through a lazily loaded holder class. It checks the init
 * arguments, runs core and runtime initialization once, keeps one DirichletAdNative per Context in
 * a weak map, and asks the TapTap ADN holder for permissions through reflection.
 */
package com.tapsdk.tapad.group;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import annotation.PublicApi;
import com.tapsdk.tapad.CoreInitializer;
import com.tapsdk.tapad.RuntimeInitializer;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.lib_tapadadapter.TapTapADNManagerHolder;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

@PublicApi
public class DirichletAdManager {

    /**
     * Static, and read and written only under the class lock in init, so one successful init
     * applies to the whole process.
     */
    private static volatile boolean initialized = false;

    /**
     * Written only by the first init call that gets a non-null config.
     */
    public volatile DirichletAdConfig dirichletAdConfig;

    /**
     * Weak keys let an entry go away once its Context is collected; createAdNative reads and
     * writes the map while holding the instance lock.
     */
    WeakHashMap<Context, DirichletAdNative> adNativeMap = new WeakHashMap<>();

    private DirichletAdManager() {

    }

    @PublicApi
    public static DirichletAdManager get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The context is checked first, then the media key, which must be non-empty and at least 64
     * characters; each failure reports code -1 if a listener is given.
     */
    public boolean checkArgs(Context context, DirichletAdConfig config, DirichletSdk.InitListener listener) {
        if (!(context instanceof Application)) {
            if (listener != null) {
                listener.onInitFail(-1, "context 不合法，请输入 Application");
            }
            return false;
        }
        if (TextUtils.isEmpty(config.mMediaKey) || config.mMediaKey.length() < 64) {
            if (listener != null) {
                listener.onInitFail(-1, "mediaKey 不合法");
            }
            return false;
        }
        return true;
    }

    @PublicApi
    public synchronized DirichletAdNative createAdNative(Context context) {
        if (context == null) {
            throw new RuntimeException("请传入合法的 context");
        }
        // The same Context always gets back the instance already cached for it.
        if (adNativeMap.containsKey(context)) {
            return adNativeMap.get(context);
        }
        DirichletAdNative adNative = new DirichletAdNativeImpl(context);
        adNativeMap.put(context, adNative);
        return adNative;
    }

    /**
     * init does not call checkArgs. A null config returns without setting the flag, so a later
     * call can still initialize; after one success, later calls change nothing.
     */
    public void init(Context context, DirichletAdConfig config) {
        synchronized (DirichletAdManager.class) {
            if (!initialized) {
                if (config == null) return;
                initialized = true;
                dirichletAdConfig = config;
                CoreInitializer.init(context);
                RuntimeInitializer.INSTANCE.init(context);
            }
        }
    }

    /**
     * Calls the holder's static method through reflection, and any Throwable, including a missing
     * method, is ignored.
     */
    public void requestPermissionIfNecessary(Context context) {
        try {
            WeakHashMap<Context, TapAdNative> tapAdNativeMap = TapTapADNManagerHolder.tapAdNativeMap;
            Class clazz = TapTapADNManagerHolder.class;
            Method method = clazz.getMethod("requestPermissionIfNecessary", Context.class);
            method.invoke(null, context);
        } catch (Throwable ignore) {
        }
    }

    /**
     * The JVM creates INSTANCE exactly once, when get first touches this holder class.
     */
    public abstract static class SingletonHolder {
        public static final DirichletAdManager INSTANCE = new DirichletAdManager();
    }
}
