/*
 * Carries the expected template ad width and height and the video options for a feed ad, assembled
 * through the nested Builder. Width defaults to -1 and height to -2 in both the class and the
 * Builder, and both start with a VideoOption whose policy is ALWAYS.
 */
package com.tapsdk.tapad.group.ads.feed;

import annotation.PublicApi;

@PublicApi
public class FeedOption {
    /**
     * 期望模板广告的宽度和高度
     */
    public int expressWidth = -1, expressHeight = -2;

    /**
     * 期望模板视频组件相关的信息
     */
    public VideoOption videoOption;

    private FeedOption() {
        videoOption = new VideoOption.Builder().build();
    }

    @PublicApi
    public static class Builder {
        private int expressWidth = -1, expressHeight = -2;
        private VideoOption videoOption;

        public Builder() {
            videoOption = new VideoOption.Builder().build();
        }

        public Builder expressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder expressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder videoOption(VideoOption videoOption) {
            this.videoOption = videoOption;
            return this;
        }


        public FeedOption build() {
            FeedOption feedOption = new FeedOption();
            feedOption.expressWidth = expressWidth;
            feedOption.expressHeight = expressHeight;
            // Overwrites the default set by the private constructor, so videoOption(null) yields a
            // FeedOption whose videoOption is null.
            feedOption.videoOption = videoOption;
            return feedOption;
        }
    }

}
