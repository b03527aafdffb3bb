/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;
    private final String sdkName;

    public MediationAdEcpmInfo(String slotId, String ecpm, String sdkName) {
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.sdkName = sdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    /** Placeholder ads carry no price, so this is null. */
    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }
}
