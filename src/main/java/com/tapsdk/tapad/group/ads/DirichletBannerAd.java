/*
 * Public wrapper around one banner inner ad, with most calls forwarded to that ad. The constructor
 * gives the inner ad a weak back-reference to this wrapper. getBannerView reports the view request
 * to the listener, then wraps the inner ad's view once in a DirichletAdView that is cached on the
 * inner ad and reused. Interaction events reach the app through the inner ad's BannerAdListener.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tapsdk.tapad.AdWrapper;
import com.tapsdk.tapad.group.views.DirichletAdView;

import java.util.Map;

import annotation.PublicApi;

/**
 * dirichlet 流量接广告外层的包装类
 */
@PublicApi
public class DirichletBannerAd extends AdWrapper<DirichletBannerInnerAd, DirichletBannerAd> {

    @PublicApi
    public interface BannerInteractionListener {
        /**
         * 广告展示时回调
         */
        void onAdShow();

        /**
         * 广告被点击时回调
         */
        void onAdClick();

        /**
         * 广告被关闭时回调
         */
        void onAdClose();
    }

    public void setBannerInteractionListener(BannerInteractionListener interactionListener) {
        DirichletAd<?, ?> ad = this.ad;
        // The inner ad's constructor installs a BannerAdListener, so this check passes for it; a
        // new listener replaces any earlier one.
        if (ad.getListener() instanceof DirichletBannerInnerAd.BannerAdListener) {
            ((DirichletBannerInnerAd.BannerAdListener) ad.getListener()).interactionListener = interactionListener;
        }
    }

    private final DirichletBannerInnerAd ad;

    public DirichletBannerAd(DirichletBannerInnerAd ad) {
        super(ad);
        this.ad = ad;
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
     * 展示接口
     */
    public void show(Activity activity, int expectWidth, int expectHeight) {
        ad.show(activity, expectWidth, expectHeight);
    }

    /**
     * 获得 view 的接口
     */
    public View getBannerView() {
        final DirichletBannerInnerAd ad = this.ad;
        View view = ad.getInternalBannerView();
        // The view request is reported before the null check, so it is counted even when no view
        // exists.
        ad.getListener().spaceGetView(ad, view);
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        if (context == null) {
            return view;
        }
        // Double-checked on the volatile adView and locked on the inner ad, so concurrent callers
        // share one wrapper. Later calls return that wrapper even if the internal view has
        // changed, until destroy clears it.
        if (ad.adView == null) {
            synchronized (ad) {
                if (ad.adView == null) {
                    ad.adView = new DirichletAdView(context);
                    //设置一遍
                    ad.adView.setAdContent(view, "banner", ad.getConfig().adNetworkType);
                }
            }
        }

        return ad.adView;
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
