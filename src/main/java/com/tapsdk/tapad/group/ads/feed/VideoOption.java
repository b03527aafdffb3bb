/*
 * Holds the autoplay policy for feed video, ALWAYS or WIFI, built through the nested Builder,
 * which starts at ALWAYS.
 */
package com.tapsdk.tapad.group.ads.feed;

import annotation.PublicApi;

@PublicApi
public class VideoOption {
    /**
     * 期望视频在什么情况下自动播放
     */
    public AutoPlayPolicy autoPlayPolicy;

    @PublicApi
    public enum AutoPlayPolicy {
        /**
         * 总是自动播放
         */
        ALWAYS,

        /**
         * 仅当wifi下自动开启
         */
        WIFI,
    }

    private VideoOption() {
        autoPlayPolicy = AutoPlayPolicy.ALWAYS;
    }

    @PublicApi
    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy;

        public Builder() {
            autoPlayPolicy = AutoPlayPolicy.ALWAYS;
        }


        public Builder autoPlayPolicy(AutoPlayPolicy autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public VideoOption build() {
            VideoOption videoOption = new VideoOption();
            // Copies over the constructor default, so autoPlayPolicy(null) yields a null policy.
            videoOption.autoPlayPolicy = autoPlayPolicy;
            return videoOption;
        }
    }

}
