/*
 * Loads and shows one rewarded video ad and reports results to the script through
 * JsbHelper.callbackToTs. init builds the load and interaction listeners, loadAd requests an ad,
 * and the cache callback stores it in mGMRewardAd and reports LOAD_REWARD_VIDEO_AD success. showAd
 * plays the ad only when isReady holds. The reward flag set in onRewardArrived is read when the ad
 * closes, giving SHOW_REWARD_VIDEO_AD status 0 or -1. Static fields carry this state between
 * calls, so init must run before loadAd and showAd.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsbHelper;

public class GMRewardAD extends Activity {
    public static final String AD_UNIT = "YOUR_REWARD_AD_UNIT_ID";
    public static final String TAG = "ad---reward";
    public static TTRewardVideoAd mGMRewardAd;
    public static boolean mLoadSuccess;     //标志变量，表明是否可以展示
    /**
     * Reset to false by each showAd and set from onRewardArrived, then read in onAdClose.
     */
    public static boolean canGetReward;
    public static TTAdNative.RewardVideoAdListener               mGMRewardedAdLoadCallback;
    public static TTRewardVideoAd.RewardAdInteractionListener mGMRewardedAdListener;

    /**
     * 在这里建立不同广告的回调
     */
    public static void init(){
        mGMRewardedAdLoadCallback =  new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.e(TAG, "load error : " + code + ", " + message);
                mLoadSuccess = false;
                // Codes listed in GMUtil.convertErrorCode become -3 and all others become -1; for
                // example, 40032 is sent as errcode "-3".
                int work_code = GMUtil.convertErrorCode(code);

                HashMap callbackMap = new HashMap();
                callbackMap.put("result","error");
                callbackMap.put("errcode",Integer.toString(work_code));
                JsbHelper.callbackToTs("LOAD_REWARD_VIDEO_AD", callbackMap);
            }
            //reward video ad is loaded
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "loaded");
                // Sets the flag but does not keep the ad, so isReady stays false until the cache
                // callback stores mGMRewardAd and reports success.
                mLoadSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d(TAG, "cached");
                mLoadSuccess = true;
                mGMRewardAd = ad;
                HashMap callbackMap = new HashMap();
                callbackMap.put("result","success");
                callbackMap.put("status","0");
                JsbHelper.callbackToTs("LOAD_REWARD_VIDEO_AD", callbackMap);


            }
        };

        mGMRewardedAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            //callback when an ad is shown
            @Override
            public void onAdShow() {

            }

            //bar clicked
            @Override
            public void onAdVideoBarClick() {

            }

            //ad closed
            @Override
            public void onAdClose() {
                int status = canGetReward ? 0 : -1;   //0表示发放了奖励，-1表示没有奖励
                Log.d(TAG, "onVideoClose " + status);
                HashMap callbackMap = new HashMap();
                callbackMap.put("result","success");
                callbackMap.put("status",Integer.toString(status));
                // The result is success even when no reward was granted; only the status tells the
                // two cases apart.
                JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", callbackMap);

            }

            //video ad play completed
            @Override
            public void onVideoComplete() {

            }

            //call when video played error
            @Override
            public void onVideoError() {
                Log.d(TAG, "show error");
                HashMap callbackMap = new HashMap();
                callbackMap.put("result","error");
                JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", callbackMap);
            }

            //verify reward
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            //video ad skip
            @Override
            public void onSkippedVideo() {

            }

            //奖励发放
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                Log.d(TAG, "onVideoRewarded");
                // Sends the mediation eCPM info of the playing ad as GET_AD_INFO, then records
                // whether the reward is valid for onAdClose.
                handleEcpmInfo(mGMRewardAd.getMediationManager().getShowEcpm());
                canGetReward = isRewardValid;

            }
        };
    }


    /**
     * slotID and adnName are always sent, but ecpm only when it is non-null, so the script must
     * treat that key as optional.
     */
    private static void handleEcpmInfo(MediationAdEcpmInfo showEcpm) {
        Map callbackMap = new HashMap();
        callbackMap.put("slotID",showEcpm.getSlotId());
        if(showEcpm.getEcpm() != null){
            callbackMap.put("ecpm",showEcpm.getEcpm());
        }

        callbackMap.put("adnName",showEcpm.getSdkName());
        JsbHelper.callbackToTs("GET_AD_INFO", callbackMap);

    }
    /**
     * Destroys the mediation manager of the stored ad on the UI thread, and does nothing when no
     * ad is stored.
     */
    public static void destroyAd(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mGMRewardAd != null && mGMRewardAd.getMediationManager() != null){
                    mGMRewardAd.getMediationManager().destroy();
                }
            }
        });
    }
    public static boolean isReady(){
        // All three must hold: the load flag is set, an ad has been cached, and its mediation
        // manager reports ready.
        return (mLoadSuccess && mGMRewardAd != null && mGMRewardAd.getMediationManager().isReady());
    }

    public static void showAd(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isReady()){
                    // Cleared before each play, so a reward from an earlier play cannot carry into
                    // this play's close status.
                    canGetReward = false;
                    mGMRewardAd.setRewardAdInteractionListener(mGMRewardedAdListener);
                    mGMRewardAd.showRewardVideoAd(AppActivity.app);
                }else{
                    // When the ad is not ready, the script gets an error with no status key.
                    HashMap callbackMap = new HashMap();
                    callbackMap.put("result","error");
                    JsbHelper.callbackToTs("SHOW_REWARD_VIDEO_AD", callbackMap);
                }

            }
        });
    }

    public static void loadAd(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.app);
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(AD_UNIT)
                        .setOrientation(1) //portrait
                        .build();

                // The outcome arrives through mGMRewardedAdLoadCallback: onError on failure, or
                // the cache callback on success.
                mTTAdNative.loadRewardVideoAd(slot, mGMRewardedAdLoadCallback);

            }
        });
    }

}
