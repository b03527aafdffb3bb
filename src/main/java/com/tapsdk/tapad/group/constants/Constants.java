/*
 * Holds the ad SDK's public constants: string keys for bidding report maps, loss-reason codes, and
 * image-mode and interaction-type codes, all static finals in nested classes.
 */
package com.tapsdk.tapad.group.constants;

import annotation.PublicApi;

public class Constants {
    @PublicApi
    public static class Bidding {
        public static final String REQUEST_ID = "request_id";
        public static final String ADN_ID = "adn_id";
        public static final String SPACE_ID = "space_id";
        public static final String REQ_UUID = "req_uuid";
        public static final String HIGHEST_LOSS_PRICE = "highest_loss_price";
        public static final String EXPECT_COST_PRICE = "expect_cost_price";
        /**
         * The key string reads lose_reason, not loss_reason, so match keys through this constant
         * rather than typing the text.
         */
        public static final String LOSS_REASON = "lose_reason";
        public static final String WIN_PRICE = "win_price";
    }

    @PublicApi
    public static class BiddingLossReason {
        public static final int LOW_PRICE = 1;    // 低价
        public static final int NO_AD = 2;    // 无填充
        /**
         * The loss-reason codes are not contiguous (1, 2, 101 and 10001), so check them by value,
         * not by range.
         */
        public static final int OTHER = 10001;  // 其他
        public static final int NOT_COMPETITION = 101; // 未参与竞价
    }

    @PublicApi
    public static class ImageMode {
        // 素材类型
        public static final int BIG_IMAGE = 1;  // 大图
        public static final int VIDEO = 2;      // 视频
    }

    @PublicApi
    public static class InteractionType {
        // 广告交互类型
        @PublicApi
        public static final int UNKOWN = 0;   // 未知类型
        @PublicApi
        public static final int DOWNLOAD = 1; // 下载类
    }
}
