/*
 * Holds the parameters of one ad request as immutable public fields. The nested Builder fills them
 * in, and build copies them into a request field by field. The request is Parcelable:
 * writeToParcel and the Parcel constructor handle the same twelve fields in the same order, and
 * CREATOR is how Android rebuilds it. Any value the caller never sets keeps the builder's default,
 * which is -1 for the four express sizes, 30 for slideInternal, zero for the other numbers and
 * null for the strings.
 */
package com.tapsdk.tapad.group;

import android.os.Parcel;
import android.os.Parcelable;

import annotation.PublicApi;

/**
 * 广告请求类
 */
@PublicApi
public class DirichletAdRequest implements Parcelable {

    /**
     * 广告位的ID
     */
    public final long spaceId;

    /**
     * 第一透传参数，广告创建者自定义数据
     */
    public final String extra1;

    /**
     * 用户ID
     */
    public final String userId;

    /**
     * 激励视频广告的奖励名称
     */
    public final String rewardName;

    /**
     * 激励视频广告的奖励数量
     */
    public final int rewardAmount;

    /**
     * 搜索关键词
     */
    public final String query;

    /**
     * 模板广告view的期望宽度，默认为-1
     */
    public final int expressViewAcceptedWidth;

    /**
     * 模板广告view的期望高度，默认为-1
     */
    public final int expressViewAcceptedHeight;

    /**
     * 模板广告image的最小图片宽度，默认为-1
     */
    public final int expressImageAcceptedWidth;
    /**
     * 模板广告image的最小图片高度，默认为-1
     */
    public final int expressImageAcceptedHeight;

    /**
     * 媒体的用户ID
     */
    public final long minaId;

    /**
     * 滑动广告多久触发倒计时 单位 s，默认30s
     */
    public final int slideInternal;

    /**
     * Only reachable through Builder.build. It copies the builder's values as they are at that
     * moment, so later builder calls do not change this request, and one builder can produce
     * several independent requests.
     */
    private DirichletAdRequest(Builder builder) {
        spaceId = builder.spaceId;
        extra1 = builder.extra1;
        userId = builder.userId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        query = builder.query;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        expressImageAcceptedWidth = builder.expressImageAcceptedWidth;
        expressImageAcceptedHeight = builder.expressImageAcceptedHeight;
        minaId = builder.minaId;
        slideInternal = builder.slideInternal;
    }

    /**
     * Android finds this field by name when unmarshalling, so it must stay public, static and
     * named CREATOR. createFromParcel hands the work to the Parcel constructor below.
     */
    public static final Creator<DirichletAdRequest> CREATOR = new Creator<DirichletAdRequest>() {
        @Override
        public DirichletAdRequest createFromParcel(Parcel parcel) {
            return new DirichletAdRequest(parcel);
        }

        @Override
        public DirichletAdRequest[] newArray(int size) {
            return new DirichletAdRequest[size];
        }
    };

    /**
     * Reads the fields in exactly the order and with exactly the types (long, String, int) that
     * writeToParcel writes them. Adding, removing or reordering a field on only one side shifts
     * every later read and corrupts the rebuilt request. Null strings come back as null.
     */
    public DirichletAdRequest(Parcel parcel) {
        spaceId = parcel.readLong();
        extra1 = parcel.readString();
        userId = parcel.readString();
        rewardName = parcel.readString();
        rewardAmount = parcel.readInt();
        query = parcel.readString();
        expressViewAcceptedWidth = parcel.readInt();
        expressViewAcceptedHeight = parcel.readInt();
        expressImageAcceptedWidth = parcel.readInt();
        expressImageAcceptedHeight = parcel.readInt();
        minaId = parcel.readLong();
        slideInternal = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which fits because every field is a
        // primitive or a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is not used. The write sequence here is the format that the Parcel
        // constructor depends on, so the two must change together.
        parcel.writeLong(spaceId);
        parcel.writeString(extra1);
        parcel.writeString(userId);
        parcel.writeString(rewardName);
        parcel.writeInt(rewardAmount);
        parcel.writeString(query);
        parcel.writeInt(expressViewAcceptedWidth);
        parcel.writeInt(expressViewAcceptedHeight);
        parcel.writeInt(expressImageAcceptedWidth);
        parcel.writeInt(expressImageAcceptedHeight);
        parcel.writeLong(minaId);
        parcel.writeInt(slideInternal);
    }

    /**
     * 用于创建 AdRequest 的构建器类，可以通过链式调用配置各种广告请求参数
     */
    @PublicApi
    public static class Builder {
        /**
         * These fields start at zero or null; only the express sizes and slideInternal below have
         * non-zero defaults.
         */
        private long spaceId;
        private String extra1;
        private String userId;
        private String rewardName;
        private int rewardAmount;
        /**
         * 搜索关键词
         */
        public String query;

        /**
         * 模板广告view的期望宽度，默认为-1
         */
        private int expressViewAcceptedWidth = -1;

        /**
         * 模板广告view的期望高度，默认为-1
         */
        private int expressViewAcceptedHeight = -1;

        /**
         * 模板广告image的最小图片宽度，默认为-1
         */
        private int expressImageAcceptedWidth = -1;
        /**
         * 模板广告image的最小图片高度，默认为-1
         */
        private int expressImageAcceptedHeight = -1;

        /**
         * 媒体的用户ID
         */
        private long minaId;

        /**
         * 滑动广告多久触发倒计时 单位 s，默认30s
         */
        private int slideInternal = 30;

        /**
         * 生成一个 DirichletAdRequest 对象
         *
         * @return 构建的 DirichletAdRequest 对象
         */
        public DirichletAdRequest build() {
            // Each call makes a new request from the builder's current values. Nothing is
            // validated, so a zero spaceId or negative sizes pass through unchanged.
            return new DirichletAdRequest(this);
        }

        /**
         * 设置广告位ID
         *
         * @param spaceId 广告位的ID
         * @return 当前 Builder 实例
         */
        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        /**
         * 设置用户ID
         *
         * @param userId 用户ID
         * @return 当前 Builder 实例
         */
        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 设置激励视频广告的奖励名称
         *
         * @param rewardName 激励视频广告的奖励名称
         * @return 当前 Builder 实例
         */
        public Builder withRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        /**
         * 设置广告创建者自定义数据
         *
         * @param extra1 第一透传参数，广告创建者自定义数据
         * @return 当前 Builder 实例
         */
        public Builder withExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        /**
         * 设置激励视频广告的奖励数量
         *
         * @param rewardAmount 激励视频广告的奖励数量
         * @return 当前 Builder 实例
         */
        public Builder withRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * 设置搜索关键词
         *
         * @param query 搜索关键词
         * @return 当前 Builder 实例
         */
        public Builder withQuery(String query) {
            this.query = query;
            return this;
        }

        /**
         * 设置模板广告图片返回最小宽高
         * @param expressImageAcceptedWidth 模板广告image的最小图片宽度
         * @param expressImageAcceptedHeight 模板广告image的最小图片高度
         * @return 当前 Builder 实例
         */
        public Builder withExpressImageAcceptedSize(int expressImageAcceptedWidth, int expressImageAcceptedHeight) {
            // Both dimensions are replaced together; passing -1 for either one restores its
            // default.
            this.expressImageAcceptedWidth = expressImageAcceptedWidth;
            this.expressImageAcceptedHeight = expressImageAcceptedHeight;
            return this;
        }

        /**
         * 模板广告view的期望宽高，默认为-1
         *
         * @param expressViewAcceptedWidth  模板广告view的宽度
         * @param expressViewAcceptedHeight 模板广告view的高度
         * @return 当前 Builder 实例
         */
        public Builder withExpressViewAcceptedSize(int expressViewAcceptedWidth, int expressViewAcceptedHeight) {
            // Width and height are stored as a pair, for example (640, 360); if this is never
            // called, both stay at -1.
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        /**
         * 媒体用户id
         * @param minaId 媒体用户id
         * @return Builder
         */
        public Builder withMinaId(long minaId) {
            this.minaId = minaId;
            return this;
        }

        /**
         * 滑动广告多久触发倒计时 单位 s，默认30s
         * @param slideInternal 秒数
         * @return Builder
         */
        public Builder withSlideInternal(int slideInternal) {
            // There is no range check, so zero or negative seconds are stored as given.
            this.slideInternal = slideInternal;
            return this;
        }
    }


}
