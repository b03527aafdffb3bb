/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/** The app's privacy answers; each default lets the SDK use that data. */
public abstract class TTCustomController {
    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
