/*
 * An immutable set of user attributes built with the nested Builder. Each builder field starts at
 * -1, so an attribute never set stays -1 in the built object. The constructor copies all eight
 * values once, and toString prints them all.
 */
package com.tapsdk.tapad.group;

import annotation.PublicApi;

@PublicApi
public class CustomUser {
    @PublicApi
    public static class Builder {
        /**
         * -1 marks an attribute that was never set through the builder.
         */
        private int realAge = -1;

        private int realSex = -1;

        private int avatarSex = -1;

        private int avatarLevel = -1;

        private int newUserStatus = -1;

        private int payedUserStatus = -1;

        private int beginMissionFinished = -1;

        private int avatarPayedToolCnt = -1;

        /**
         * Each with method sets one field and returns the same builder, so calls can be chained; a
         * later call to the same method overwrites the earlier value.
         */
        public Builder withRealAge(int realAge) {
            this.realAge = realAge;
            return this;
        }

        public Builder withRealSex(int realSex) {
            this.realSex = realSex;
            return this;
        }

        public Builder withAvatarSex(int avatarSex) {
            this.avatarSex = avatarSex;
            return this;
        }

        public Builder withAvatarLevel(int avatarLevel) {
            this.avatarLevel = avatarLevel;
            return this;
        }

        public Builder withNewUserStatus(int newUserStatus) {
            this.newUserStatus = newUserStatus;
            return this;
        }

        public Builder withPayedUserStatus(int payedUserStatus) {
            this.payedUserStatus = payedUserStatus;
            return this;
        }

        public Builder withBeginMissionFinished(int beginMissionFinished) {
            this.beginMissionFinished = beginMissionFinished;
            return this;
        }

        public Builder withAvatarPayedToolCnt(int avatarPayedToolCnt) {
            this.avatarPayedToolCnt = avatarPayedToolCnt;
            return this;
        }

        /**
         * The builder stays usable, so calling build twice gives two separate objects with the
         * values current at each call.
         */
        public CustomUser build() {
            return new CustomUser(this);
        }
    }

    public final int realAge;

    public final int realSex;

    public final int avatarSex;

    public final int avatarLevel;

    public final int newUserStatus;

    public final int payedUserStatus;

    public final int beginMissionFinished;

    public final int avatarPayedToolCnt;

    /**
     * Public, so it can also be called directly with a builder; it reads the builder's private
     * fields, which is allowed because Builder is nested in this class.
     */
    public CustomUser(Builder builder) {
        this.realAge = builder.realAge;
        this.realSex = builder.realSex;
        this.avatarSex = builder.avatarSex;
        this.avatarLevel = builder.avatarLevel;
        this.newUserStatus = builder.newUserStatus;
        this.payedUserStatus = builder.payedUserStatus;
        this.beginMissionFinished = builder.beginMissionFinished;
        this.avatarPayedToolCnt = builder.avatarPayedToolCnt;
    }

    @Override
    public String toString() {
        return "CustomUser{" +
                "realAge=" + realAge +
                ", realSex=" + realSex +
                ", avatarSex=" + avatarSex +
                ", avatarLevel=" + avatarLevel +
                ", newUserStatus=" + newUserStatus +
                ", payedUserStatus=" + payedUserStatus +
                ", beginMissionFinished=" + beginMissionFinished +
                ", avatarPayedToolCnt=" + avatarPayedToolCnt +
                '}';
    }
}
