/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
