/*
 * Keeps one express rewarded-video ad in static state so script code can load it, check that it is
 * ready and show it. Results go back through JsbHelper.callbackToTs under LOAD_REWARD_VIDEO_AD or
 * SHOW_REWARD_VIDEO_AD. Init must run first, because it stores the activity and builds the ad
 * whose listener sets all later state. loadRewardAd clears the ready flags and starts a load.
 * showReward checks the ad's validity, and the listener's onClose or onError then reports how the
 * show went.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class NativeRewardHelper {
    public static final String NativeRewardId = "YOUR_NATIVE_REWARD_PLACEMENT_ID";
    public static final String TAG = "NativeRewardHelper";
    public static AppActivity activity;
    public  static  ExpressRewardVideoAD rewardVideoAD;

    /**
     * The listener sets adLoaded and videoCached as loading and caching finish. Loads, closes and
     * errors clear both, and isRewardVideoADReady needs both to be true.
     */
    public static boolean adLoaded;
    public static boolean videoCached;
    /**
     * onReward or onVideoComplete sets this during playback, and onClose reads it to choose status
     * 0 or -1. onVideoCached resets it for the next viewing.
     */
    public static boolean isOnRewarded = false;
    /**
     * Records whether the last request was a load or a show, so onError knows which callback name
     * to use. While it is unset, an error sends no callback at all.
     */
    public static String funcType;


    public static void Init(AppActivity activity) {
        Log.v(TAG, "init");
        NativeRewardHelper.activity = activity;

        rewardVideoAD = new ExpressRewardVideoAD(activity, NativeRewardId, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded =true;
                Log.i(TAG, "广告加载成功");
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "激励广告加载缓存成功");
                // LOAD_REWARD_VIDEO_AD

                Map res = new HashMap();

                res.put("result", "success");
                res.put("status", "0");
                JsbHelper.callbackToTs("LOAD_REWARD_VIDEO_AD", res);
                isOnRewarded = false;
                videoCached = true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                isOnRewarded = true;
                Log.d(TAG, "激励视频触发激励");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "激励视频广告被点击");
            }

            @Override
            public void onVideoComplete() {
                isOnRewarded = true;
                Log.d(TAG, "激励视频播放完毕");
            }

            @Override
            public void onClose() {
                Log.i(TAG, "激励视频广告被关闭");

                // SHOW_REWARD_VIDEO_AD
                Map res = new HashMap();

                String status = "0";
                // A close with no reward and no completed video still reports result success, but
                // with status -1.
                if (!isOnRewarded) {
                    status = "-1";
                }
                res.put("result", "success");
                res.put("status", status);
                JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", res);


                // After a close, isRewardVideoADReady stays false until the next loadRewardAd
                // finishes caching.
                videoCached = false;
                adLoaded = false;
            }

            @Override
            public void onError(AdError adError) {
                Log.d(TAG, "广告流程出错, " + adError.getErrorMsg());



                isOnRewarded = false;
                videoCached = false;
                adLoaded = false;
                Map res = new HashMap();
                res.put("result", "error");
                // The status is the SDK error code passed through AppActivity.LogError, not a
                // fixed value.
                res.put("status", AppActivity.LogError(adError.getErrorCode()));

                String param = "SHOW_REWARD_VIDEO_AD";
                if (funcType == "load") {
                    param ="LOAD_REWARD_VIDEO_AD";
                } else if (funcType != "show") {
                    return;
                }

                JsbHelper.callbackToTs(param, res);
            }
        });
    }



    public static void loadRewardAd() {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The flags are cleared before loadAD, so readiness left over from an earlier load
                // cannot carry into this one.
                funcType = "load";
                videoCached = false;
                adLoaded = false;
                rewardVideoAD.loadAD();
            }
        });
    }


    public static boolean isRewardVideoADReady () {
        return adLoaded && videoCached;
    }

    public static void showReward()
    {
        // SHOW_REWARD_VIDEO_AD
        Map res = new HashMap();
        res.put("result", "error");
        res.put("status", "-1");

        if(rewardVideoAD == null) {
            JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", res);
            return;
        }
        VideoAdValidity validity = rewardVideoAD.checkValidity();
        switch (validity){
            case SHOWED:
                Log.i(TAG,"此条广告已经展示过");
                break;
            case OVERDUE:
                Log.i(TAG,"激励视频广告已过期");
                res.put("result", "error");
                res.put("status", "-1");
                break;
            case NONE_CACHE:
                Log.i(TAG,"广告素材未缓存成功 但是可以展示");
                // falls through: the ad can still be shown
            case VALID:
                // A show returns without an immediate callback, and the SHOW_REWARD_VIDEO_AD
                // result comes later from onClose or onError.
                funcType = "show";
                rewardVideoAD.showAD(null);
                return;
        }

        JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", res);
    }
}
