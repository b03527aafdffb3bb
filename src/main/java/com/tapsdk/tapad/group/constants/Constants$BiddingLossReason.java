package com.tapsdk.tapad.group.constants;

import annotation.PublicApi;

@PublicApi
public class Constants$BiddingLossReason {
    /**
     * Codes are sparse (1, 2, 101, 10001), so never treat them as a contiguous range.
     */
    public static final int LOW_PRICE = 1;    // 低价
    public static final int NO_AD = 2;    // 无填充
    public static final int OTHER = 10001;  // 其他
    public static final int NOT_COMPETITION = 101; // 未参与竞价
}
