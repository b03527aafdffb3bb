/*
 * Declares the public entry points for loading and showing ads. Each load method delivers loaded
 * ads through a listener for that format, and every such listener extends CommonListener to
 * receive errors. Each show auto method takes a container or an activity, and its listener
 * combines the error callback with that format's interaction callbacks.
 * DirichletAdManager.createAdNative returns the implementation.
 */
package com.tapsdk.tapad.group;

import android.app.Activity;
import android.view.ViewGroup;

import annotation.PublicApi;
import com.tapsdk.tapad.group.ads.DirichletBannerAd;
import com.tapsdk.tapad.group.ads.DirichletExpressFeedAd;
import com.tapsdk.tapad.group.ads.DirichletInterstitialAd;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoAd;
import com.tapsdk.tapad.group.ads.DirichletSplashAd;

import java.util.List;

/**
 * 广告的加载
 */
@PublicApi
public interface DirichletAdNative {

    /**
     * 插屏广告
     */
    @PublicApi
    void loadInterstitialAd(DirichletAdRequest adRequest, InterstitialAdListener listener);

    /**
     * 自渲染信息流
     *
     * @param adRequest 广告请求参数
     * @param listener  信息流请求回调
     */
    @PublicApi
    void loadNativeFeedAd(DirichletAdRequest adRequest, NativeFeedAdListener listener);

    /**
     * 横幅广告
     */
    @PublicApi
    void loadBannerAd(DirichletAdRequest adRequest, BannerAdListener listener);

    /**
     * 模板信息流
     *
     * @param adRequest 广告请求参数
     * @param listener  信息流请求回调
     */
    @PublicApi
    void loadExpressFeedAd(DirichletAdRequest adRequest, NativeExpressAdListener listener);

    /**
     * 激励视频
     *
     * @param adRequest             广告请求参数
     * @param rewardVideoAdListener 激励视频请求回调
     */
    @PublicApi
    void loadRewardVideoAd(DirichletAdRequest adRequest, RewardVideoAdListener rewardVideoAdListener);

    /**
     * 开屏
     *
     * @param adRequest 广告请求参数
     * @param listener  开屏请求回调
     */
    @PublicApi
    void loadSplashAd(DirichletAdRequest adRequest, SplashAdListener listener);
    
    /**
     * Takes the ViewGroup that the banner is placed in.
     */
    @PublicApi
    void showBannerAutoAd(DirichletAdRequest adRequest, ViewGroup container, BannerAutoAdListener listener);

    /**
     * Takes the Activity used to show the rewarded video.
     */
    @PublicApi
    void showRewardVideoAutoAd(DirichletAdRequest adRequest, Activity activity, RewardVideoAutoAdListener listener);

    /**
     * Takes the Activity used to show the interstitial.
     */
    @PublicApi
    void showInterstitialAutoAd(DirichletAdRequest adRequest, Activity activity, InterstitialAutoAdListener listener);

    /**
     * Takes the ViewGroup that the splash ad is placed in.
     */
    @PublicApi
    void showSplashAutoAd(DirichletAdRequest adRequest, ViewGroup container, SplashAutoAdListener listener);

    /**
     * Banner 自动加载展示回调
     */
    @PublicApi
    interface BannerAutoAdListener extends CommonListener, DirichletBannerAd.BannerInteractionListener {

    }

    /**
     * Combines the error callback with the splash ad's interaction callbacks.
     */
    @PublicApi
    interface SplashAutoAdListener extends CommonListener, DirichletSplashAd.AdInteractionListener {

    }

    /**
     * Combines the error callback with the interstitial ad's interaction callbacks.
     */
    @PublicApi
    interface InterstitialAutoAdListener extends CommonListener, DirichletInterstitialAd.InterstitialAdInteractionListener {

    }

    /**
     * 激励自动加载展示回调
     */
    @PublicApi
    interface RewardVideoAutoAdListener extends CommonListener, DirichletRewardVideoAd.RewardAdInteractionListener {

    }

    /**
     * 插屏广告回调
     */
    @PublicApi
    interface InterstitialAdListener extends CommonListener {
        /**
         * 插屏广告加载完成的回调
         *
         * @param ad 加载好的插屏广告
         */
        void onInterstitialAdLoad(DirichletInterstitialAd ad);
    }


    /**
     * 信息流广告回调接口
     */
    @PublicApi
    interface NativeFeedAdListener extends CommonListener {
        /**
         * 广告加载完成的回调
         *
         * @param ads 加载好的广告@see {@link DirichletNativeFeedAd} 集合
         */
        void onNativeFeedAdLoad(List<DirichletNativeFeedAd> ads);
    }

    /**
     * Deprecated; none of the load methods in this interface takes this listener.
     */
    @Deprecated
    @PublicApi
    interface FeedAdListener extends CommonListener {
        /**
         * Has the same signature as onNativeFeedAdLoad in NativeFeedAdListener.
         */
        void onFeedAdLoad(List<DirichletNativeFeedAd> ads);
    }

    /**
     * 模板信息流回调
     */
    @PublicApi
    interface NativeExpressAdListener extends CommonListener {
        /**
         * 加载完成的回调
         *
         * @param ads 加载好的信息流对象
         */
        void onExpressFeedAdLoad(List<DirichletExpressFeedAd> ads);

    }

    /**
     * 激励广告回调
     */
    @PublicApi
    interface RewardVideoAdListener extends CommonListener {
        /**
         * 激励广告加载完成的回调
         */
        void onRewardVideoAdLoad(DirichletRewardVideoAd rewardVideoAd);
    }

    /**
     * 开屏广告回调
     */
    @PublicApi
    interface SplashAdListener extends CommonListener {
        /**
         * 广告加载完成的回调
         */
        void onSplashAdLoad(DirichletSplashAd ad);
    }

    /**
     * banner 广告回调
     */
    @PublicApi
    interface BannerAdListener extends CommonListener {
        /**
         * banner 广告加载完成的回调
         *
         * @param ad 加载好的 banner 广告
         */
        void onBannerAdLoad(DirichletBannerAd ad);
    }


}
