/*
 * Manages a single bottom-anchored banner ad through the ad SDK, keeping all state in static
 * fields. init builds the load and render listeners and sizes the banner from the screen. loadAd
 * must run after init; it posts to the UI thread and passes results to the load listener. A
 * successful load replaces any previous ad, renders it, attaches its view and hides it, so the
 * banner stays invisible until showAd. Load and render outcomes go to the script side through
 * JsbHelper.callbackToTs, and destroy releases the ad, detaches the view and clears the listeners
 * and the loaded flag.
 */
package org.cocos2dx.javascript.ad;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsbHelper;

public class GMBannerAD {
    public static final String TAG = "ad---banner";
    public static final String AD_UNIT = "YOUR_AD_UNIT_ID";
    public static View bannerView;
    public static TTAdNative.NativeExpressAdListener mBannerAdLoadCallback;
    public static TTNativeExpressAd mBannerViewAd;
    public static TTNativeExpressAd.ExpressAdInteractionListener mAdBannerListener;
    /**
     * init replaces these defaults with the full screen width and one ninth of the screen height.
     */
    public static int bannerWidth = 320;
    public static int bannerHeight = 80;
    /**
     * Holds the last visibility set by showAd or hideAd, and changes only while a view exists.
     */
    public static boolean bannerHidden = false;
    /**
     * Set true on a successful load; cleared on render failure and by init and destroy.
     */
    public static boolean mIsLoaded;

    public static void init() {
        mBannerAdLoadCallback = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "load error : " + code + ", " + message);
                // The raw SDK error code is mapped to the game's status, and the raw code is also
                // sent as errcode.
                int status = GMUtil.convertErrorCode(code);
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "error");
                map.put("status", Integer.toString(status));
                map.put("errcode", Integer.toString(code));
                JsbHelper.callbackToTs("LOAD_BANNER_AD", map);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                HashMap<String, String> map;
                // A null or empty list is reported as an error with status -1, so ads.get(0) is
                // never reached.
                if (ads == null || ads.size() <= 0) {
                    map = new HashMap<>();
                    map.put("result", "error");
                    map.put("status", "-1");
                } else {
                    Log.i(TAG, "loaded");
                    mIsLoaded = true;
                    // The old ad is destroyed before being replaced, so only one loaded banner is
                    // kept.
                    if (mBannerViewAd != null) {
                        mBannerViewAd.destroy();
                    }
                    mBannerViewAd = ads.get(0);
                    // The interaction listener is attached before render, so render outcomes reach
                    // mAdBannerListener.
                    mBannerViewAd.setExpressInteractionListener(mAdBannerListener);
                    mBannerViewAd.render();
                    setView(mBannerViewAd.getExpressAdView());
                    // Hidden right after attaching, so a load never shows the banner by itself;
                    // showAd must be called.
                    hideAd();
                    map = new HashMap<>();
                    map.put("result", "success");
                    map.put("status", "0");
                }
                JsbHelper.callbackToTs("LOAD_BANNER_AD", map);
            }
        };

        mAdBannerListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            //渲染失败回调，展示广告失败，清空load广告的状态
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "show error : " + code + ", " + msg);
                // A render failure clears the loaded flag and reports only a mapped status under
                // SHOW_BANNER_AD, with no result key.
                mIsLoaded = false;
                //GM广告中的错误码 转当前游戏的错误码
                int status = GMUtil.convertErrorCode(code);
                HashMap<String, String> map = new HashMap<>();
                map.put("status", Integer.toString(status));
                JsbHelper.callbackToTs("SHOW_BANNER_AD", map);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        };

        mIsLoaded = false;
        DisplayMetrics dm = new DisplayMetrics();
        AppActivity.app.getWindowManager().getDefaultDisplay().getMetrics(dm);
        bannerWidth = dm.widthPixels;
        // Example: a 1080 by 2340 screen requests a 1080 by 260 banner.
        bannerHeight = dm.heightPixels / 9;
    }

    public static void loadAd() {
        // SDK calls run on the UI thread, and a new AdNative is created for each load.
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                TTAdNative mTTAdNative = ttAdManager.createAdNative(AppActivity.app);
                AdSlot adSlot = new AdSlot.Builder().setCodeId(AD_UNIT).setExpressViewAcceptedSize(bannerWidth, bannerHeight).setImageAcceptedSize(bannerWidth, bannerHeight).build();
                mTTAdNative.loadBannerExpressAd(adSlot, mBannerAdLoadCallback);
            }
        });
    }

    public static void showAd() {
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing before the first successful load, and bannerHidden stays unchanged.
                if (bannerView != null) {
                    bannerHidden = false;
                    bannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideAd() {
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerHidden = true;
                    bannerView.setVisibility(View.GONE);
                }

            }
        });
    }

    public static boolean getBannerHidden() {
        return bannerHidden;
    }

    public static void setView(View view) {
        GMUtil.removeFromParent(bannerView);
        bannerView = view;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Each call replaces the previous banner view in the activity content, pinned to the bottom.
        AppActivity.app.addContentView(view, params);

    }

    public static void destroy() {

        // Both listeners are nulled below, so init must run again before the next loadAd.
        if (mBannerViewAd != null) {
            mBannerViewAd.destroy();
            mBannerViewAd = null;
        }
        GMUtil.removeFromParent(bannerView);
        bannerView = null;

        mAdBannerListener = null;
        mBannerAdLoadCallback = null;
        mIsLoaded = false;
    }
}
