/*
 * Lists the ad networks, each with a numeric id and a display name. Lookups go by that id rather
 * than by declaration order, since AD_TAP is declared second but has id 3. transferToPb maps each
 * network to its NetworkPb constant.
 */
package com.tapsdk.tapad.group;

import annotation.PublicApi;
import com.tapsdk.tapad.NetworkPb;

/**
 * 广告平台类型
 */
@PublicApi
public enum AdNetworkType {

    /**
     * 未定义
     */
    AD_UNKOWN(0, ""),

    AD_TAP(3, "TapADN"),
    /**
     * 穿山甲
     */
    AD_TT(1, "CSJ"),
    /**
     * 广点通
     */
    AD_GDT(2, "GDT");


    final int value;
    final String name;

    /**
     * Scans every constant and keeps the first match; an id with no match, such as 7, gives
     * AD_UNKOWN.
     */
    public static AdNetworkType getAdNetworkForValue(int value) {
        AdNetworkType adNetworkType = AD_UNKOWN;
        AdNetworkType[] types = AdNetworkType.values();
        for (AdNetworkType type : types) {
            if (value == type.value) {
                adNetworkType = type;
                break;
            }
        }
        return adNetworkType;
    }

    /**
     * Switches on the numeric id; ids 0 to 3 each have a case, so the null return is reached only
     * for an id outside them.
     */
    public NetworkPb transferToPb() {
        switch (value) {
            case 0:
                return NetworkPb.Network_unknown;
            case 1:
                return NetworkPb.CSJ;
            case 2:
                return NetworkPb.GDT;
            case 3:
                return NetworkPb.TAPADN;
            default:
        }
        return null;
    }

    public String getName() {
        return name;
    }

    AdNetworkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
