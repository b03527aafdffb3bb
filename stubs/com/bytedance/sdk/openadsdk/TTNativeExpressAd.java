/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {
    public static final int ERROR_NO_SIZE = 40001;
    private final View view;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, AdSlot adSlot) {
        this.view = view;
        this.adSlot = adSlot;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A placeholder renders at the size it was made for; one of no size cannot render. */
    public void render() {
        TTAdSdk.post(listener, new Runnable() {
            @Override
            public void run() {
                if (adSlot.expressWidth <= 0 || adSlot.expressHeight <= 0) {
                    listener.onRenderFail(view, "express size must be positive", ERROR_NO_SIZE);
                } else {
                    listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
