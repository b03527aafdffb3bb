/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Ready until its ad is shown or destroyed. */
public class MediationRewardManager {
    private final String slotId;
    private boolean ready = true;

    public MediationRewardManager(String slotId) {
        this.slotId = slotId;
    }

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(slotId, null, "placeholder");
    }

    public void destroy() {
        ready = false;
    }
}
