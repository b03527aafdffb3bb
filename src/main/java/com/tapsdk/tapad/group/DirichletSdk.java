package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.AppContextHolder;
import com.tapsdk.tapad.group.config.ConfigManager;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import annotation.PublicApi;

/**
 * Static entry points. init must run before ads are requested.
 */
@PublicApi
public class DirichletSdk {

    /**
     * 初始化 dirichlet sdk
     * @param context 建议ApplicationContext
     * @param config 配置项
     * @param initListener 初始化listener
     */
    @PublicApi
    public static void init(Context context, DirichletAdConfig config, InitListener initListener) {
        if (!DirichletAdManager.get().checkArgs(context, config, initListener)) {
            return;
        }
        // The manager is initialized before the application-context check, so it runs even when
        // init then fails below.
        DirichletAdManager.get().init(context, config);

        AppContextHolder.init(context);

        // If AppContextHolder ends up without a context, failure is reported with code -1 and
        // ConfigManager is never initialized.
        if (AppContextHolder.appContext == null) {
            DirichletADLogger.e("请使用 application context 初始化");
            if (initListener != null) {
                initListener.onInitFail(-1, "请使用 application context 初始化");
            }
            return;
        }

        // initListener is handed on here, so reporting the outcome of a normal init is left to
        // ConfigManager.
        com.tapsdk.tapad.group.config.ConfigManager
                .get()
                .init(context, config, initListener);
    }

    /**
     * 同步给 adn sdk 版本
     * @param key 广告网络类型
     * @param version adn sdk 版本号
     */
    @PublicApi
    public static void sedThirdSdkVersion(AdNetworkType key, String value, String version) {
        com.tapsdk.tapad.group.config.ConfigManager.get().putThirdSdkVersion(key, value, version);
    }

    /**
     * 用于其他媒体全局配置
     * @param key 媒体端配置的 key
     * @param value 媒体端配置的内容
     */
    @PublicApi
    public static void putMediaGlobalSettings(String key, String value) {
        com.tapsdk.tapad.group.config.ConfigManager.get().putMediaGlobalSettings(key, value);
    }

    /**
     * 获得 sdk 版本
     */
    @PublicApi
    public static int getVersion() {
        return 40203003;
    }


    @PublicApi
    public interface InitListener {
        /**
         * 初始化成功
         */
        void onInitSuccess();

        /**
         *  初始化失败
         * @param code 初始化异常码
         * @param message 初始化异常信息
         */
        void onInitFail(int code, String message);
    }
}
