/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Collections;
import java.util.List;

/** A self-render big-image ad (image mode 3). */
public class TTFeedAd implements TTNativeAd {
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    private final AdSlot adSlot;
    private final View adView;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(AdSlot adSlot, View adView) {
        this.adSlot = adSlot;
        this.adView = adView;
    }

    public MediationNativeManager getMediationManager() {
        return new MediationNativeManager(false);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(null));
    }

    public View getAdView() {
        return adView;
    }

    /** A placeholder offers no dislike choices, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        TTAdSdk.post(renderListener, new Runnable() {
            @Override
            public void run() {
                renderListener.onRenderSuccess(adView, adSlot.imageWidth, adSlot.imageHeight, true);
            }
        });
    }

    public void destroy() {
        renderListener = null;
    }

    /** Clicks on the click views reach the listener, and the ad counts as shown once bound. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> directDownloadViews,
            final AdInteractionListener listener, MediationViewBinder viewBinder) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onAdClicked(clicked, TTFeedAd.this);
                }
            });
        }
        TTAdSdk.post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTFeedAd.this);
            }
        });
    }
}
