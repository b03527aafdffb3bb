/*
 * Lists ad formats with numeric ids, which do not follow declaration order. getAdTypeForValue maps
 * an id back to its constant, and getName gives each constant's name as a string, with an empty
 * string for UNKOWN.
 */
package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * 广告的类型
 */
@PublicApi
public enum AdType {

    @PublicApi
    UNKOWN(0),
    @PublicApi
    Banner(2),
    @PublicApi
    RewardedAd(3),
    @PublicApi
    SplashAd(4),
    @PublicApi
    InterstitialAd(6),
    @PublicApi
    NativeFeedAd(1),
    @PublicApi
    ExpressFeedAd(5),
    ;

    int value;

    AdType(int value) {
        this.value = value;
    }

    /**
     * A linear scan of every constant; for example, 5 gives ExpressFeedAd and an unmatched id
     * gives UNKOWN.
     */
    public static AdType getAdTypeForValue(int value) {
        AdType at = UNKOWN;
        AdType[] ats = AdType.values();
        for (AdType t : ats) {
            if (value == t.value) {
                at = t;
                break;
            }
        }
        return at;
    }

    /**
     * The result equals the constant's own name except for UNKOWN; the trailing return is there
     * because the switch has no default.
     */
    @PublicApi
    public String getName() {
        switch (this) {
            case RewardedAd:
                return "RewardedAd";
            case SplashAd:
                return "SplashAd";
            case Banner:
                return "Banner";
            case NativeFeedAd:
                return "NativeFeedAd";
            case ExpressFeedAd:
                return "ExpressFeedAd";
            case InterstitialAd:
                return "InterstitialAd";
            case UNKOWN:
                return "";
        }
        return "";
    }


}
