/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd nativeAd);

        void onAdCreativeClick(View view, TTNativeAd nativeAd);

        void onAdShow(TTNativeAd nativeAd);
    }
}
