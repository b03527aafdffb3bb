/*
 * Wraps TapTap SDK event reporting. initTapEventSDK sets up the SDK with the event options and
 * client credentials, and setUser and clearUser bind or unbind a user id. The three report methods
 * each log an "#ad_show" event with the same property keys, differing only in placement id and ad
 * type. The banner and reward ad classes call their report method when an ad shows, passing the
 * ad's extra info map.
 */
package org.cocos2dx.javascript.tapAd;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import java.util.Map;

import org.json.JSONObject;

public class TapEvent {
    private static final String TAG = "TapEvent";
    private static String clientId = "YOUR_CLIENT_ID";
    private static String clientToken = "YOUR_CLIENT_TOKEN";
    //初始化taptap数据上报sdk
    public static void initTapEventSDK(Context context) {

        // Event properties start as an empty JSON object, so no custom global properties are
        // attached.
        TapTapEventOptions tapTapEventOptions = TapTapEventOptions.builder()
                .channel("official")
                .autoIAPEventEnabled(false)
                .overrideBuiltInParameters(false)
                .properties(new JSONObject())
                .disableAutoLogDeviceLogin(false)
                .disableReflectionOAID(true)
                .setOaidCert("cert")
                .build();

        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(clientId, clientToken, 0);
        tapTapSdkOptions.setEnableLog(true);

        TapTapSdk.init(context, tapTapSdkOptions, tapTapEventOptions);
        Log.w(TAG, "TapSDK init success");
    }

    public static void setUser(Map map){
        // String.valueOf turns a missing uid into the text "null", which is then set as the user
        // id; a null map throws NullPointerException.
        String uid =String.valueOf( map.get("uid"));
        TapTapEvent.setUserId(uid, new JSONObject());
        Log.w(TAG, "TapSDK setUser success"+uid);

    }
    public static void clearUser(){
        TapTapEvent.clearUser();
        Log.w(TAG, "TapSDK clearUser success");
    }


    public static void reportRewardAdShow(Map map){

        JSONObject adEvent =  new JSONObject();

        // A missing track_id becomes the text "null" as the ad source id instead of failing.
        String trackId=String.valueOf( map.get("track_id"));

        // JSONObject.put declares the checked JSONException; if it fires, the event is still
        // logged with the keys added before the failure.
        try {
            adEvent.put("#ad_union_type", "topon");
            adEvent.put("#ad_placement_id", 1051823);
            adEvent.put("#ad_source_id", trackId);
            adEvent.put("#ad_type", "reward");
            adEvent.put("#ad_network","dirichlet");
            adEvent.put("#ecpm",0);
            // ecpm is always 0 and currency is always "CNY", so these events carry no revenue
            // value.
            adEvent.put("currency_type", "CNY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        TapTapEvent.logEvent("#ad_show", adEvent);
        Log.w(TAG, "reportRewardAdShow  success");
    }

    /**
     * Same event shape as the reward report, with the banner placement id and type "banner".
     */
    public static void reportBannerAdShow(Map map){
        JSONObject adEvent =  new JSONObject();

        String trackId=String.valueOf( map.get("track_id"));

        try {
            adEvent.put("#ad_union_type", "topon");
            adEvent.put("#ad_placement_id", 1051826);
            adEvent.put("#ad_source_id", trackId);
            adEvent.put("#ad_type", "banner");
            adEvent.put("#ad_network","dirichlet");
            adEvent.put("#ecpm",0);
            adEvent.put("currency_type", "CNY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TapTapEvent.logEvent("#ad_show", adEvent);
        Log.w(TAG, "reportBannerAdShow  success");
    }

    /**
     * Same event shape again, with the native placement id and type "native".
     */
    public static void reportNativeAdShow(Map map){
        JSONObject adEvent =  new JSONObject();

        String trackId=String.valueOf( map.get("track_id"));

        try {
            adEvent.put("#ad_union_type", "topon");
            adEvent.put("#ad_placement_id", 1051829);
            adEvent.put("#ad_source_id", trackId);
            adEvent.put("#ad_type", "native");
            adEvent.put("#ad_network","dirichlet");
            adEvent.put("#ecpm",0);
            adEvent.put("currency_type", "CNY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        TapTapEvent.logEvent("#ad_show", adEvent);
        Log.w(TAG, "reportNativeAdShow  success");
    }

}
