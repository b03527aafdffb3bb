/*
 * Runs a plain rewarded-video ad for script code and relies on the activity's rewardCallback for
 * listener events and readiness. Init only stores the activity, so rewardVideoAD stays null until
 * loadRewardAd builds an ad on the UI thread and starts loading it. showReward checks validity the
 * same way as the express helper and reports errors at once through JsbHelper.callbackToTs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardHelper extends Activity {
    public static final String RewardId = "YOUR_REWARD_PLACEMENT_ID";
    public static final String TAG = "RewardHelper";
    public static AppActivity activity;
    public  static  RewardVideoAD rewardVideoAD;


    public static void Init(AppActivity activity) {
        Log.v(TAG, "init");
        RewardHelper.activity = activity;
    }



    public static void loadRewardAd() {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Each load creates a new ad object that replaces the previous one, and startLoad
                // is called on the callback before loadAD.
                rewardVideoAD = new RewardVideoAD(activity, RewardId, activity.rewardCallback);

                activity.rewardCallback.startLoad();
                rewardVideoAD.loadAD();
            }
        });
    }


    public static boolean isRewardVideoADReady () {

        if (activity.rewardCallback != null && activity.rewardCallback.videoCached) {
            return true;
        }

        return false;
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
                // An expired ad reports status -101, while an ad that was already shown keeps -1.
                res.put("status", "-101");
                break;
            case NONE_CACHE:
                Log.i(TAG,"广告素材未缓存成功 但是可以展示");
                // falls through: the ad can still be shown
            case VALID:
                // Sets GDTRewardAd.funcType to show before showing, and sends no callback here.
                GDTRewardAd.funcType = "show";
                rewardVideoAD.showAD();
                return;
        }

        JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", res);
    }
}
