/*
 * Shows one feed ad over the game screen at a size and position sent from the script side, and
 * reports outcomes back through JsbHelper.callbackToTs. init must run first, because it builds the
 * listeners that loadNativeAd, showNativeAd and the render step use. loadNativeAd destroys any
 * earlier ad and view, then requests one ad; the load listener stores the result in gmNativeAd.
 * showNativeAd then takes one of three paths. Template ads are rendered and placed from
 * onRenderSuccess, video modes build a media container in showVideo, and image modes build an
 * image container in showImage. All state lives in static fields that these methods share, and the
 * public entry points post their work to the UI thread of AppActivity.app.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import inland.hotel.twgame.R;

import l.c_2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsbHelper;

/**
 * Extends Activity, but every member is static and no instance is created here; callers use the
 * class only through its static methods.
 */
public class GMNativeExAD extends Activity {
    public static final String TAG = "ad---native";
    /**
     * Set by the load listener to the first ad of a successful load, and destroyed and cleared at
     * the start of each new load; showNativeAd does nothing while it is null.
     */
    public static TTFeedAd gmNativeAd;
    public static final String AD_UNIT = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * Built once by init and passed to every load request, so it is null until init has run.
     */
    public static TTAdNative.FeedAdListener mGMNativeAdLoadCallback;
    public static TTAdDislike.DislikeInteractionCallback mGMNativeDislikeAdListener;
    public static MediationExpressRenderListener mGMNativeExpressAdListener;

    /**
     * Outer container of a self-rendered ad; showImage and showVideo replace it on each call, and
     * closeNativeAd clears it.
     */
    public static FrameLayout convertView;
    /**
     * View of a template ad, taken from gmNativeAd.getAdView after a successful render.
     */
    public static View exView;
    public static RelativeLayout logoLayout;
    public static FrameLayout mediaV;
    public static ImageView imageV;

    /**
     * Container size in pixels, set by showNativeAd and, when its map is non-empty, by
     * loadNativeAd, where it also becomes the accepted image size of the request.
     */
    public static int ad_width;
    public static int ad_height;
    /**
     * Screen offset, set only by showNativeAd and applied with setX and setY to whichever view is
     * shown.
     */
    public static float ad_x;
    public static float ad_y;

    //服务回调请求广告
    public static void loadNativeAd(final Map params){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty map keeps the width and height from the last call (both start at 0). A
                // non-empty map must hold integer width and height, because a missing key becomes
                // the string "null" and parseInt throws.
                if(!params.isEmpty()){
                    ad_width = Integer.parseInt(String.valueOf(params.get("width")));
                    ad_height = Integer.parseInt(String.valueOf(params.get("height")));
                }
                //请求前，先 销毁Native 广告实例
                if(gmNativeAd != null){
                    // Destroying first means a loaded but unshown ad is dropped on reload, and
                    // showNativeAd does nothing until the new load's listener sets the field
                    // again.
                    gmNativeAd.destroy();
                    gmNativeAd = null;

                }
                // The template view belongs to the ad just destroyed, so it is detached and
                // forgotten here; the self-render container is left to closeNativeAd or the next
                // show.
                if(exView != null){
                    GMUtil.removeFromParent(exView);
                    exView = null;
                }

                //创建请求对象
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.app);
                // Asks for exactly one ad; the result arrives later in mGMNativeAdLoadCallback
                // rather than as a return value.
                AdSlot nativeAdslot = new AdSlot.Builder()
                        .setCodeId(AD_UNIT)
                        .setImageAcceptedSize(ad_width, ad_height)
                        .setAdCount(1)
                        .build();

                mTTAdNative.loadFeedAd(nativeAdslot, mGMNativeAdLoadCallback);



            }
        });
    }

    public static void showImage(){
        imageV = null;
        imageV = new ImageView(AppActivity.app);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ad_width, ad_height);
        imageV.setLayoutParams(lp1);

        logoLayout = null;
        logoLayout = new RelativeLayout(AppActivity.app);
        // The logo area is a tenth of the width and a twelfth of the height, using integer
        // division. A 600 by 300 ad gets a 60 by 25 area, and sides under 10 or 12 pixels give 0.
        int markWidth = ad_width / 10;
        int markHeight = ad_height / 12;
        logoLayout.setLayoutParams(new FrameLayout.LayoutParams(markWidth, markHeight));
        // The fixed ids set here and on the image are what the view binder refers to, so the views
        // and the binder must use the same ids.
        logoLayout.setId(R.id.ad_logo);

        //把图片和mark放到RelativeLayout中
        GMUtil.removeFromParent(convertView);
        convertView = null;
        convertView = new FrameLayout(AppActivity.app);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ad_width, ad_height);
        convertView.setLayoutParams(lp2);
        convertView.setX(ad_x);
        convertView.setY(ad_y);


        RelativeLayout layout1 = new RelativeLayout(AppActivity.app);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ad_width, ad_height);
        layout1.setLayoutParams(layoutParams);
        layout1.addView(imageV);
        layout1.addView(logoLayout);
        convertView.addView(layout1);


        //创建广告视图并添加到容器
        imageV.setId(R.id.img);
        //创建视图渲染mapping关系
        MediationViewBinder viewBinder = new MediationViewBinder.Builder(convertView.getId())
                .mainImageId(imageV.getId())
                .logoLayoutId(logoLayout.getId())
                .build();

        //调佣交互方法，绑定view
        List<View> clickViewList = new ArrayList<>();
        // The whole container is the one clickable view, and no creative views are given.
        clickViewList.add(convertView);
        List<View> creativeViewList = new ArrayList<>();

        // Ties the container, the click list and the id mapping to the ad; the listener from
        // getAdInteractionListener only logs.
        gmNativeAd.registerViewForInteraction(AppActivity.app, convertView, clickViewList, creativeViewList, null, getAdInteractionListener(), viewBinder);

        // Only the first entry of the image list is used, and the chain below runs only when that
        // entry has a URL.
        List<TTImage> icnList = gmNativeAd.getImageList();
        TTImage imageITem = icnList.get(0);
        if(imageITem.getImageUrl() != null){
            c_2.s(AppActivity.app).o(imageITem.getImageUrl()).k(imageV);

        }
        // Added on top of the activity's existing layout at ad size, with the offset already set
        // on the container.
        AppActivity.app.addContentView(convertView, new FrameLayout.LayoutParams(ad_width, ad_height));


    }


    //读取尺寸和位置后展示已加载的广告
    public static void showNativeAd(final Map params){
        // All four keys (width, height, x and y) must be present and numeric, or parsing throws.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad the call returns silently and sends no callback to the script.
                if(gmNativeAd == null){
                    return;
                }

                ad_width =  Integer.parseInt(String.valueOf(params.get("width")));
                ad_height =  Integer.parseInt(String.valueOf(params.get("height")));
                ad_x = Float.parseFloat(String.valueOf(params.get("x")));
                ad_y = Float.parseFloat(String.valueOf(params.get("y")));
                // Every method of this dislike listener is empty, so choices made in the dislike
                // dialog trigger nothing here.
                gmNativeAd.setDislikeCallback(AppActivity.app, mGMNativeDislikeAdListener);


                //判断是模版渲染/自渲染
                MediationNativeManager mediationManager = gmNativeAd.getMediationManager();
                // A null mediation manager ends the call with no view shown and no callback sent.
                if (mediationManager != null) {
                    if (mediationManager.isExpress()) {
                        // Template path: the view is added later in onRenderSuccess, or
                        // onRenderFail reports an error.
                        gmNativeAd.setExpressRenderListener(mGMNativeExpressAdListener);
                        gmNativeAd.render();
                    } else {
                        //获取自渲染类型
                        int adImageMode = gmNativeAd.getImageMode();
                        // Modes 5 and 15 go to showVideo; modes 2, 3, 4 and 16 fall through to
                        // showImage; any other mode reports SHOW_NATIVE_AD with error status -3.
                        if (adImageMode == 2) {
                            Log.d(TAG, "小图广告");
                        } else if (adImageMode == 4) {
                            Log.d(TAG, "组图广告");
                        } else if (adImageMode == 3) {
                            Log.d(TAG, "大图广告");
                        } else if (adImageMode == 5) {
                            Log.d(TAG, "视频广告");
                            // The return skips showImage, since showVideo has already added its
                            // own container.
                            showVideo();
                            return;
                        } else if (adImageMode == 15) {
                            Log.d(TAG, "竖版视频广告");
                            showVideo();
                            return;
                        } else if (adImageMode == 16){
                            Log.d(TAG, "竖图广告");
                        }else{
                            HashMap callbackMap = new HashMap();
                            callbackMap.put("result", "error");
                            callbackMap.put("status","-3");
                            JsbHelper.callbackToTs("SHOW_NATIVE_AD", callbackMap);
                            return;
                        }

                        showImage();
                    }

                }

            }
        });

    }
    /**
     * Builds the same layout as showImage, but with an empty FrameLayout bound as the media view
     * in place of an image, and without fetching an image URL.
     */
    public static void showVideo(){


        mediaV = null;
        mediaV = new FrameLayout(AppActivity.app);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ad_width, ad_height);
        mediaV.setLayoutParams(lp1);

        logoLayout = new RelativeLayout(AppActivity.app);
        int markWidth = ad_width / 10;
        int markHeight = ad_height / 12;
        logoLayout.setLayoutParams(new FrameLayout.LayoutParams(markWidth, markHeight));
        logoLayout.setId(R.id.ad_logo);

        //把视频和mark放到RelativeLayout中
        GMUtil.removeFromParent(convertView);
        convertView = null;
        convertView = new FrameLayout(AppActivity.app);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ad_width, ad_height);
        convertView.setLayoutParams(lp2);
        convertView.setX(ad_x);
        convertView.setY(ad_y);

        RelativeLayout layout1 = new RelativeLayout(AppActivity.app);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ad_width, ad_height);
        layout1.setLayoutParams(layoutParams);

        layout1.addView(mediaV);
        layout1.addView(logoLayout);
        convertView.addView(layout1);


        //创建广告视图并添加到容器
        mediaV.setId(R.id.img);
        //创建视图渲染mapping关系
        MediationViewBinder viewBinder = new MediationViewBinder.Builder(convertView.getId())
                .mediaViewIdId(mediaV.getId())
                .logoLayoutId(logoLayout.getId())
                .build();

        //调佣交互方法，绑定view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(convertView);
        List<View> creativeViewList = new ArrayList<>();

        gmNativeAd.registerViewForInteraction(AppActivity.app, convertView, clickViewList, creativeViewList, null, getAdInteractionListener(), viewBinder);

        AppActivity.app.addContentView(convertView, new FrameLayout.LayoutParams(ad_width, ad_height));
    }

    /**
     * Returns a new listener on each call; its three callbacks only log and send nothing to the
     * script.
     */
    public static TTNativeAd.AdInteractionListener getAdInteractionListener(){
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {

                Log.d(TAG,"feed click");

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                Log.d(TAG,"feed creative click");

            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                Log.d(TAG,"feed show");

            }
        };
    }

    //关闭native ad
    public static void closeNativeAd(){
        // Removes the self-render container and the template view. It reports success even when
        // nothing was showing.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing and clearing the container lets the next show build a fresh one.
                if(convertView != null){
                    ((ViewGroup)(convertView.getParent())).removeView(convertView);
                    convertView = null;
                }
                // The template view is detached, but the field keeps the reference until the next
                // load clears it.
                GMUtil.removeFromParent(exView);
                HashMap callbackMap = new HashMap();
                callbackMap.put("result", "success");
                callbackMap.put("status","0");
                JsbHelper.callbackToTs("CLOSE_NATIVE_AD", callbackMap);

            }
        });
    }



    //初始化原生广告的各个回调
    public static void init(){


        // These objects are passed by reference to every load and show call, so this must run
        // before them; GMUtil.init calls it.
        mGMNativeAdLoadCallback = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every load error is reported as status and errcode -3, whatever the SDK code,
                // with no use of GMUtil.convertErrorCode.
                Log.d(TAG,"load fail "+message+" "+code);
                HashMap callbackMap = new HashMap();
                callbackMap.put("result", "error");
                callbackMap.put("status","-3");
                callbackMap.put("errcode","-3");
                JsbHelper.callbackToTs("LOAD_NATIVE_AD", callbackMap);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                HashMap callbackMap = new HashMap();
                // Only the first ad is kept; a null or empty list reports status -1 and leaves
                // gmNativeAd unchanged.
                if(list != null && list.size() > 0){
                    gmNativeAd = list.get(0);
                    Log.d(TAG,"load success " + list.size() );
                    callbackMap.put("result", "success");
                    callbackMap.put("status","0");
                    JsbHelper.callbackToTs("LOAD_NATIVE_AD", callbackMap);
                }else{
                    callbackMap.put("result", "error");
                    callbackMap.put("status","-1");
                    JsbHelper.callbackToTs("LOAD_NATIVE_AD", callbackMap);
                    Log.d(TAG,"load success null" );
                }


            }
        };

        mGMNativeDislikeAdListener = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int code, String s, boolean b) {

            }

            @Override
            public void onCancel() {

            }
        };

        //模板渲染
        mGMNativeExpressAdListener = new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed template render shows nothing and reports SHOW_NATIVE_AD with error
                // status -3.
                Log.d(TAG,"onRenderFail");

                HashMap callbackMap = new HashMap();
                callbackMap.put("result","error");
                callbackMap.put("status","-3");
                JsbHelper.callbackToTs("SHOW_NATIVE_AD", callbackMap);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

                Log.d(TAG,"onRenderSuccess "+width+" "+height+" "+gmNativeAd.getImageMode());
                // Sizes the view from ad_width and ad_height set by showNativeAd; the width and
                // height passed in are only logged.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ad_width,ad_height);
                // Any earlier template view is detached before the field is replaced, so only one
                // is on screen.
                GMUtil.removeFromParent(exView);
                exView = gmNativeAd.getAdView();
                Log.d(TAG,"onRenderSuccess "+exView.getWidth()+" "+exView.getHeight());

                exView.setX(ad_x);
                exView.setY(ad_y);

                AppActivity.app.addContentView(exView,layoutParams);

            }
        };


    }

}
