/*
 * Base class for banner ads. Subclasses supply innerShow and getInternalBannerView, while this
 * class fixes the type to Banner, reports a show before delegating, and disposes of the cached
 * view on destroy. Its only constructor installs a BannerAdListener. That listener runs the
 * inherited MediaSettings handling for show, click and close, then relays each event to the app's
 * interaction listener on the main thread.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tapsdk.tapad.group.AdType;
import com.tapsdk.tapad.group.views.DirichletAdView;

import annotation.PublicApi;

/**
 * Dirichlet Banner广告类
 */
public abstract class DirichletBannerInnerAd extends DirichletAd<DirichletBannerInnerAd, DirichletBannerAd> {

    public DirichletBannerInnerAd() {
        super(new BannerAdListener());
    }

    public volatile DirichletAdView adView = null;

    public static final class BannerAdListener extends MediaSettings<DirichletBannerInnerAd, DirichletBannerAd> {
        /**
         * Tied to the main looper, so the app's callbacks run on the UI thread whichever thread
         * reported the event.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public DirichletBannerAd.BannerInteractionListener interactionListener;

        @Override
        public final void onShow(DirichletAd<DirichletBannerInnerAd, DirichletBannerAd> ad, View view) {
            // The inherited handling runs first, on the reporting thread; the app callback is
            // posted afterwards, and only if a listener is set at that moment. Click and close
            // follow the same order.
            super.onShow(ad, view);
            if (interactionListener != null) {
                handler.post(this::notifyShow);
            }
        }

        @Override
        public final void onClick(DirichletAd<DirichletBannerInnerAd, DirichletBannerAd> ad, View view, MotionEvent e) {
            super.onClick(ad, view, e);
            if (interactionListener != null) {
                handler.post(this::notifyClick);
            }
        }

        @Override
        public final void onClose(DirichletAd<DirichletBannerInnerAd, DirichletBannerAd> ad) {
            super.onClose(ad);
            if (interactionListener != null) {
                handler.post(this::notifyClose);
            }
        }

        @Override
        public final void onDestroy(DirichletAd<DirichletBannerInnerAd, DirichletBannerAd> ad) {
            // Adds nothing to the inherited behaviour; final only prevents further overriding.
            super.onDestroy(ad);
        }

        private void notifyShow() {
            this.interactionListener.onAdShow();
        }

        private void notifyClose() {
            this.interactionListener.onAdClose();
        }

        private void notifyClick() {
            interactionListener.onAdClick();
        }
    }

    @Override
    public final AdType getAdType() {
        return AdType.Banner;
    }

    /**
     * 内部展示接口
     */
    @PublicApi
    public abstract void innerShow(Activity activity, int expectWidth, int expectHeight);

    /**
     * 展示 Banner 广告
     *
     * @param activity     activity
     * @param expectWidth  view 的宽度
     * @param expectHeight view 的高度
     */
    @PublicApi
    public void show(Activity activity, int expectWidth, int expectHeight) {
        // spaceShow is recorded before the subclass renders, so it is counted even if innerShow
        // throws.
        getListener().spaceShow(this, activity);
        innerShow(activity, expectWidth, expectHeight);
    }

    /**
     * 获得内部特化的 View
     *
     * @return view
     */
    @PublicApi
    public abstract View getInternalBannerView();

    @Override
    public void destroy() {
        // The inherited destroy unregisters the ad and notifies the listener first. Clearing
        // adView afterwards makes a later getBannerView build a fresh wrapper.
        super.destroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adView = null;
    }

}
