/*
 * Drives rewarded video ads through static state that every caller shares. The constructor stores
 * the loader and activity. loadRewardAd loads and caches an ad, showTapRewardVideoAd shows the
 * cached one, and showAuto loads and shows in a single SDK call without touching the cache.
 * Outcomes reach the script side through JsbHelper.callbackToTs as LOAD_REWARD_VIDEO_AD or
 * SHOW_REWARD_VIDEO_AD with a map of strings. canGetReward is cleared when an ad shows, set by
 * reward verification and read on close to choose status 0 or -1. The constructor must run before
 * any static method, because they all dereference mActivity or mAdNative.
 */
package org.cocos2dx.javascript.tapAd;

import android.app.Activity;
import android.util.Log;

import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.JsbHelper;

/**
 * 激励视频广告封装类
 */
public class DirichletRewardVideoAd extends Activity {
    private static final String TAG = "DirichletAD";

    /**
     * Static, so each new instance overwrites the loader and activity for all callers.
     */
    private static DirichletAdNative mAdNative;

    /**
     * Cached by the last successful load and never set back to null in this class;
     * showTapRewardVideoAd checks isValid() before using it.
     */
    private static com.tapsdk.tapad.group.ads.DirichletRewardVideoAd mRewardVideoAd;

    private static Activity mActivity;

    /**
     * The space id used to reload after a failed show.
     */
    private static final String SPACE_ID_REWARD = "1051823";

    /**
     * If the ad closes before any valid reward verification, this stays false and the close
     * reports status -1.
     */
    public static boolean canGetReward = false;
    /**
     * This is what isReady reports. It becomes true on a successful load and false on a show, or
     * on any load, auto-show or show failure.
     */
    public static boolean mLoadSuccess= false;

    // 构造函数
    public DirichletRewardVideoAd(DirichletAdNative adNative,Activity act) {
        mAdNative=adNative;
        mActivity=act;
    }

    // 销毁广告
    public static void destroy() {
        // 在主线程执行销毁操作
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                }
            }
        });
    }

    // 检查广告是否准备好
    public static boolean isReady() {

        // Reports only the flag; it does not check whether the cached ad is still valid.
        return mLoadSuccess;
    }



    // 加载激励视频广告
    public static void loadRewardAd(String spaceId) {

        // 在UI线程中执行广告加载
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 构建广告请求
                DirichletAdRequest request = new DirichletAdRequest.Builder()
                        .withSpaceId(Long.parseLong(spaceId))
                        .build();


                    // 加载广告
                    mAdNative.loadRewardVideoAd(request, new DirichletAdNative.RewardVideoAdListener() {
                        @Override
                        public void onRewardVideoAdLoad(com.tapsdk.tapad.group.ads.DirichletRewardVideoAd ad) {
                            Log.d("DirichletAd", "激励视频广告加载成功");
                            mRewardVideoAd = ad;
                            mLoadSuccess = true;


                            // A success map carries result "success" and status "0"; the error map
                            // below carries result "error" and errcode, the SDK code as a decimal
                            // string, with no status key.
                            Map<String, String> map = new HashMap<>();
                            map.put("result", "success");
                            map.put("status", "0");

                            //状态0表示成功
                            JsbHelper.callbackToTs("LOAD_REWARD_VIDEO_AD", map);
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e("DirichletAd", "激励视频广告加载失败: " + code + ", " + message);

                            mLoadSuccess = false;

                            Map<String, String> map = new HashMap<>();
                            map.put("result", "error");

                            map.put("errcode", Integer.toString(code));

                            JsbHelper.callbackToTs("LOAD_REWARD_VIDEO_AD", map);
                        }
                    });


            }
        });
    }
    // 展示激励视频广告  自动模式
    public static void showAuto(String spaceId) {
        // The catch drops any exception without a log or callback; it catches errors raised inside
        // the runnable only when this is called on the UI thread, where the runnable runs at once.
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // 开始加载新的激励视频广告
                    Log.d(TAG, "开始加载激励广告2, spaceId: " + spaceId);

                    // 构建广告请求
                    DirichletAdRequest request = new DirichletAdRequest.Builder()
                            .withSpaceId(Long.parseLong(spaceId))
                            .build();


                    // Loads and shows in one step, so mRewardVideoAd is not set and mLoadSuccess
                    // changes only on error.
                    mAdNative.showRewardVideoAutoAd(request, mActivity, new DirichletAdNative.RewardVideoAutoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("DirichletAD", "激励视频失败2: " + code + ", " + message);

                            mLoadSuccess = false;
                            Map<String, String> map = new HashMap<>();
                            map.put("result", "error");
                            map.put("errcode", Integer.toString(code));

                            JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);
                        }

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "激励视频开始展示2");
                            // Cleared at show time so a verification from an earlier ad cannot
                            // count for this one.
                            canGetReward = false;
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "激励视频关闭2");
                            int status;

                            // Example: onRewardVerify(true, ...) then close gives status "0";
                            // closing before any valid verification gives "-1". result is
                            // "success" either way, so the script must read status.
                            if(canGetReward){
                                status=0;
                            }
                            else{
                                //广告未看完视为失败
                                status=-1;
                            }
                            Log.d(TAG, "onVideoClose " + status);

                            Map<String, String> map = new HashMap<>();
                            map.put("result", "success");

                            map.put("status", Integer.toString(status));

                            JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "激励视频被点击2");
                        }

                        @Override
                        public void onRewardVerify(boolean isRewardValid, int rewardAmount,
                                                   String rewardName, int errorCode,
                                                   String errorMsg) {
                            // An invalid verification sends an error callback here, and the later
                            // onAdClose sends a second callback with status "-1", so one show can
                            // produce two SHOW_REWARD_VIDEO_AD results.
                            canGetReward = isRewardValid;
                            if (isRewardValid) {
                                Log.d(TAG, "奖励验证成功2: " + rewardAmount + " " + rewardName);
                            } else {
                                Log.w(TAG, "奖励验证失败2: " + errorMsg);
                                Map<String, String> map = new HashMap<>();
                                map.put("result", "error");


                                JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);
                            }
                        }

                    });



                }
            });
        }catch (Exception e){

        }

    }


    public static void showTapRewardVideoAd(){

        // Checks both null and isValid() before posting; the failure branch below reports errcode
        // "1" and reloads.
        Log.d(TAG, "展示激励广告 ，isvalid"+ (mRewardVideoAd != null && mRewardVideoAd.isValid()));
        if(mRewardVideoAd != null && mRewardVideoAd.isValid()){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again because the runnable may run after the outer check; it fails
                    // the same way as the outer branch.
                    if (mRewardVideoAd == null) {
                        Log.d(TAG, "展示激励广告失败，mRewardVideoAd为null");
                        mLoadSuccess=false;

                        Map<String, String> map = new HashMap<>();
                        map.put("result", "error");

                        map.put("errcode", Integer.toString(1));
                        JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);

                        loadRewardAd(SPACE_ID_REWARD);
                        return;
                    }

                    // 设置交互监听
                    mRewardVideoAd.setRewardAdInteractionListener(new com.tapsdk.tapad.group.ads.DirichletRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            Log.d("DirichletAd", "激励视频广告点击");
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("DirichletAd", "激励视频广告曝光展示");
                            // Reads the extra info map from the cached ad; TapEvent takes its
                            // track_id for the show report.
                            TapEvent.reportRewardAdShow(mRewardVideoAd.getDirichletExtraInfo());
                            canGetReward = false;
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("DirichletAd", "激励视频广告关闭");
                            int status;

                            if(canGetReward){
                                status=0;
                            }
                            else{
                                //广告未看完视为失败
                                status=-1;
                            }
                            Log.d(TAG, "onVideoClose " + status);
                            

                            Map<String, String> map = new HashMap<>();
                            map.put("result", "success");

                            map.put("status", Integer.toString(status));

                            JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);
                        }

                        @Override
                        public void onRewardVerify(boolean isRewardValid, int rewardAmount,
                                                   String rewardName, int errorCode,
                                                   String errorMsg) {
                            // As in showAuto, an invalid verification sends an error now and
                            // onAdClose then sends status "-1".
                            canGetReward = isRewardValid;
                            if (isRewardValid) {
                                Log.d("DirichletAd", "获得奖励: " + rewardAmount + ", " + rewardName);
                            } else {
                                Log.d("DirichletAd", "奖励验证失败: " + errorCode + ", " + errorMsg);

                                Map<String, String> map = new HashMap<>();
                                map.put("result", "error");


                                JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);
                            }
                        }
                    });

                    // 展示广告
                    mLoadSuccess=false;
                    // mLoadSuccess is cleared before showing so isReady stays false until a new
                    // loadRewardAd succeeds.
                    mRewardVideoAd.showRewardVideoAd(mActivity);

                }
            });
        }else{
            Log.d(TAG, "展示激励广告失败，isvalid为false");
            mLoadSuccess=false;
            Map<String, String> map = new HashMap<>();
            map.put("result", "error");

            map.put("errcode", Integer.toString(1));

            JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", map);

            // The reload reports its own result later as LOAD_REWARD_VIDEO_AD, separate from the
            // error just sent.
            loadRewardAd(SPACE_ID_REWARD);
        }



    }

}
