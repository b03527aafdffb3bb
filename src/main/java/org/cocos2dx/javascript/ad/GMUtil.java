/*
 * Starts the ad SDK with mediation enabled, then creates the listeners of the rewarded, banner and
 * native ad classes. It also holds two helpers those classes share: one maps SDK load error codes
 * to the two codes the script side checks, and one detaches a view from its parent.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public class GMUtil {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_NAME = "乌冬的旅店";
    /**
     * True only once the start callback reports success and isInitSuccess returns true; it stays
     * false after a failed start.
     */
    public static boolean isInited;


    /**
     * Call once with the game activity before any ad load; start is requested after init has been
     * given the config, and start reports its result asynchronously.
     */
    public static void init(Activity activity){
        //第一步初始化SDK
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .appId(APP_ID)
                        .useMediation(true)
                        .supportMultiProcess(true)
                         .customController(buildV2Config())
                        .build());

        //启动SDK并监听初始化结果
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("GMUtil", "success: " + TTAdSdk.isInitSuccess() + " 6.1.0.4");
                isInited = TTAdSdk.isInitSuccess();
            }
            @Override
            public void fail(int code, String msg) {
                Log.i("GMUtil", "fail: " + code + " " + msg);
            }
        });

        // The ad classes' listeners are built right away, not inside the start callback, so loads
        // can be issued before isInited becomes true.
        GMRewardAD.init();
        GMBannerAD.init();
        GMNativeExAD.init();


    }

    //所有隐私相关设置均使用SDK默认值
    private static TTCustomController buildV2Config(){
        // Every override returns the superclass value, so any one setting can be changed on its
        // own while the rest keep the SDK default.
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }


            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                };
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }
        };
    }

    /**
     * Returns -3 for each listed code and -1 for every other value, including 0; for example,
     * 20004 gives -3 and 40000 gives -1.
     */
    public static int convertErrorCode(int error) {
        //error code conversion to help with error code check
        int work_code = -1;
        switch (error) {
            case 40032:
            case 40033:
            case 40042:
            case 40044:
            case 40006:
            case 40041:
            case 40036:
            case 40043:
            case 40040:
            case 10086:
            case 10010:
            case 20005:
            case 20004:
            case 1:
                work_code = -3;
                break;
            default:
                break;
        }
        return  work_code;
    }

    /** Takes an ad view off the screen, if it is on it. */
    public static void removeFromParent(View view) {
        // A null or already detached view is a no-op, so callers can pass fields that may be null.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
