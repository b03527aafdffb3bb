/*
 * Public wrapper around one express feed inner ad that forwards validity checks, bidding results,
 * rendering and destruction to it. The constructor links the inner ad back to this wrapper through
 * a weak reference. The render listener set here is stored on the inner ad's listener when that
 * listener is an ExpressFeedAdListener.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.AdWrapper;
import com.tapsdk.tapad.group.ads.feed.FeedOption;

import java.util.Map;

import annotation.PublicApi;

/**
 * dirichlet 流量接广告外层的包装类
 */
@PublicApi
public class DirichletExpressFeedAd extends AdWrapper<DirichletExpressFeedInnerAd, DirichletExpressFeedAd> {

    @PublicApi
    public interface ExpressRenderListener {
        /**
         * 渲染成功时回调
         * @param dspAdNetworkView 广告渲染以后的View
         */
        void onRenderSuccess(View dspAdNetworkView);

        /**
         * 渲染失败时回调
         * @param dspAdNetworkView 广告渲染以后的View
         * @param ad 渲染失败时对应的广告
         * @param code 失败错误码
         * @param msg 失败信息
         */
        void onRenderFail(View dspAdNetworkView,DirichletExpressFeedAd ad,int code,String msg);

        /**
         * 当广告view被点击时会触发这个回调
         * @param dspAdNetworkView 广告渲染以后的View
         */
        void onAdClicked(View dspAdNetworkView);

        /**
         * 当广告曝光时触发该函数
         * @param dspAdNetworkView 广告渲染以后的View
         */
        void onAdShow(View dspAdNetworkView);

        /**
         * 当广告点击关闭时触发该函数
         * @param dspAdNetworkView 广告渲染以后的View
         */
        void onAdClosed(View dspAdNetworkView);

    }

    public void setExpressRenderListener(ExpressRenderListener expressRenderListener) {
        final DirichletExpressFeedInnerAd ad = this.ad;
        // If the inner ad uses another listener type, the call does nothing; a later call replaces
        // the earlier listener.
        if (ad.getListener() instanceof DirichletExpressFeedInnerAd.ExpressFeedAdListener) {
            ((DirichletExpressFeedInnerAd.ExpressFeedAdListener) ad.getListener()).renderListener = expressRenderListener;
        }
    }

    DirichletExpressFeedInnerAd ad;

    public DirichletExpressFeedAd(DirichletExpressFeedInnerAd ad) {
        super(ad);
        this.ad = ad;
        // Runs after this.ad is assigned; the inner ad keeps this wrapper only through a weak
        // reference.
        ad.setOuterAd(this);
    }

    @Override
    public boolean isValid() {
        return ad.isValid();
    }

    @Override
    public void loss(long price, String reason, String winBy) {
        ad.loss(price, reason, winBy);
    }

    @Override
    public void win(long price) {
        ad.win(price);
    }

    /**
     * 渲染模板广告
     * @param activity activity
     * @param feedOption feedOption
     */
    public void render(Activity activity,FeedOption feedOption){
        // Both render overloads pass their arguments unchanged to the matching method of the inner
        // ad.
        ad.render(activity, feedOption);
    }

    /**
     * 渲染模板广告
     * @param feedOption feedOption
     */
    public void render(FeedOption feedOption){
        ad.render(feedOption);
    }


    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public Map<String, Object> getDirichletExtraInfo() {
        return ad.getDirichletExtraInfo();
    }
}
