/*
 * Holds a media app's SDK setup: identifiers and key, channel, permission and feature switches,
 * theme, download network type and process and preload flags. Fields are package-private with
 * public getters, so they are assigned only from inside this package. toMap exports most of them
 * under snake_case keys, but first runs enforceTapadCaller, which scans the current call stack and
 * allows the export only when the nearest caller outside MediaConfig, Thread and platform packages
 * belongs to com.tapsdk.tapad; any other caller gets an empty map.
 */
package com.tapsdk.tapad.group.config;

import annotation.PublicApi;
import com.tapsdk.tapad.group.AdNetworkType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 媒体整体的接入相关配置
 */

@PublicApi
public class MediaConfig {
    /**
     * Prefix that the deciding caller's class name must start with for toMap to return data.
     */
    private static final String TAPAD_PACKAGE_PREFIX = "com.tapsdk.tapad";

    /**
     * Tap 客户端 id
     */
    String tapClientId;
    /**
     * 媒体名称
     */
    String mediaName;
    /**
     * 媒体密钥
     */
    String mediaKey;
    /**
     * 渠道号
     */
    long channel = 999;
    /**
     * 媒体 id
     */
    String mediaId;
    /**
     * 是否允许使用电话状态权限
     */
    boolean isCanUsePhoneState = true;
    /**
     * 是否允许直接使用wifi状态权限
     */
    boolean isCanUseWifiState = true;
    /**
     * sd 卡读写权限
     */
    boolean isCanUseWriteExternal = true;
    /**
     * 是否可以获取应用安装列表
     */
    boolean isCanGetInstallList = true;

    /**
     * Exposed only through getData; toMap does not include it.
     */
    String data;

    /**
     * 是否调试模式
     */
    boolean isDebug = false;

    /**
     * 是否允许使用androidId
     */
    boolean isCanUseAndroidId = true;
    /**
     * 是否允许使用位置信息
     */
    boolean isCanUseLocation = true;

    /**
     * 是否允许摇一摇
     */
    boolean enableShake = true;

    /**
     * 是否允许使用录音权限
     */
    boolean isCanUseRecordAudio = true;

    /**
     * 媒体是否允许下载时候显示通知
     */
    boolean isAllowShowNotify = true;

    /**
     * 主题
     */
    int theme = 0;

    /**
     * 广告网络类型
     */
    AdNetworkType type;

    /**
     * 直接下载网络环境类型
     */
    int directDownloadNetworkType = 4;


    /**
     * 是否支持多进程
     */
    boolean isSupportMultiProcess = false;

    /**
     * 是否预加载
     */
    boolean isPreLoad = true;

    boolean isSoate = true;

    /**
     * Like tapClientId and data, absent from toMap and read only through its getter.
     */
    boolean isSdkVersionNoLimited = false;

    /**
     * 校验调用方是否来自 package com.tapsdk.tapad，否则抛出 SecurityException
     */
    private static void enforceTapadCaller(String methodName) {
        // Frames of Thread and of MediaConfig itself are skipped, which passes over getStackTrace,
        // this method and toMap.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean callerFound = false;
        for (StackTraceElement trace : stackTrace) {
            String className = trace.getClassName();
            if (className.equals(Thread.class.getName()) || className.equals(MediaConfig.class.getName())) {
                continue;
            }
            // Runtime and platform frames are passed over too, so a call routed through reflection
            // or framework code is judged by the next application frame.
            if (className.startsWith("java.")
                    || className.startsWith("android.")
                    || className.startsWith("javax.")
                    || className.startsWith("kotlin.")
                    || className.startsWith("dalvik.")
                    || className.startsWith("sun.")) {
                continue;
            }
            // Only the first remaining frame decides: a stack of Thread, MediaConfig, MediaConfig,
            // com.tapsdk.tapad.Foo passes, while com.example.App in that position fails; if no
            // frame remains, callerFound stays false and the call fails as well.
            if (className.startsWith(TAPAD_PACKAGE_PREFIX)) {
                callerFound = true;
            }
            break;
        }
        if (!callerFound) {
            throw new SecurityException(methodName + " can only be called from package " + TAPAD_PACKAGE_PREFIX);
        }
    }

    public long getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public int getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getTapClientId() {
        return tapClientId;
    }

    public int getTheme() {
        return theme;
    }

    public AdNetworkType getType() {
        return type;
    }

    public boolean isAllowShowNotify() {
        return isAllowShowNotify;
    }

    public boolean isCanGetInstallList() {
        return isCanGetInstallList;
    }

    public boolean isCanUseAndroidId() {
        return isCanUseAndroidId;
    }

    public boolean isCanUseLocation() {
        return isCanUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return isCanUsePhoneState;
    }

    public boolean isCanUseRecordAudio() {
        return isCanUseRecordAudio;
    }

    public boolean isCanUseWifiState() {
        return isCanUseWifiState;
    }

    public boolean isCanUseWriteExternal() {
        return isCanUseWriteExternal;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableShake() {
        return enableShake;
    }

    public boolean isPreLoad() {
        return isPreLoad;
    }

    public boolean isSdkVersionNoLimited() {
        return isSdkVersionNoLimited;
    }

    public boolean isSoate() {
        return isSoate;
    }

    public boolean isSupportMultiProcess() {
        return isSupportMultiProcess;
    }

    public Map<String, Object> toMap() {
        try {
            enforceTapadCaller("MediaConfig.toMap");
        } catch (Exception e) {
            return Collections.emptyMap();
        }

        // A new mutable map on each successful call.
        HashMap<String, Object> result = new HashMap<>();
        // -1 is sent when type is null.
        result.put("network_type", type != null ? type.getValue() : -1);
        // media_id is read from ConfigManager.getInstance(), while this object's own mediaId goes
        // out as network_media_id.
        result.put("media_id", ConfigManager.getInstance().mediaId);
        result.put("media_name", mediaName);
        result.put("media_key", mediaKey);
        result.put("channel", channel);
        result.put("network_media_id", mediaId);

        result.put("direct_download_network_type", directDownloadNetworkType);
        result.put("is_allow_show_notify", isAllowShowNotify);
        result.put("is_can_use_phone_state", isCanUsePhoneState);
        result.put("is_can_use_wifi_state", isCanUseWifiState);
        result.put("is_can_use_write_external", isCanUseWriteExternal);
        result.put("is_can_get_install_list", isCanGetInstallList);
        result.put("is_debug", isDebug);
        result.put("is_can_use_android_id", isCanUseAndroidId);
        result.put("is_can_use_location", isCanUseLocation);
        result.put("is_can_use_record_audio", isCanUseRecordAudio);
        result.put("enable_shake", enableShake);
        result.put("theme", theme);

        result.put("is_support_multi_process", isSupportMultiProcess);
        result.put("is_preload", isPreLoad);
        result.put("is_soate", isSoate);
        return result;
    }
}
