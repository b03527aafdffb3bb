package com.tapsdk.tapad.group.config;

import annotation.PublicApi;

import java.io.Serializable;

@PublicApi
public class DirichletAdInfo implements Serializable {

    /**
     * app版本
     */
    private String appVersion;

    /**
     * 描述
     */
    private String description;

    /**
     * 「功能介绍页面地址」
     */
    private String functionDescUrl;

    /**
     * 「隐私政策页面地址」
     */
    private String privacyUrl;


    /**
     * Set through withIsAppAd; false when never set.
     */
    private boolean isAppAd;

    /**
     * 「权限列表页面地址」
     */
    private String permissionUrl;


    /**
     * 「开发者信息」
     */
    private String developerName;

    /**
     * 图标url地址
     */
    private String adIconUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * App logo 的ico
     */
    private byte[] adLogoBitmap;

    private DirichletAdInfo() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }


    public boolean isAppAd() {
        return isAppAd;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    /**
     * Returns the stored array itself, so changes to its contents are seen by every holder of this
     * object and of the builder that supplied it.
     */
    public byte[] getAdLogoBitmap() {
        return adLogoBitmap;
    }

    public String getTitle() {
        return title;
    }

    @PublicApi
    public static final class Builder {
        private String appVersion;
        private String description;
        private String functionDescUrl;
        private String privacyUrl;
        private boolean isAppAd;
        private String permissionUrl;
        private String developerName;
        private String adIconUrl;
        private String title;
        private byte[] adLogoBitmap;


        public Builder() {
        }

        /**
         * Same as new Builder(); each call yields an independent builder.
         */
        public static Builder aRewardInfo() {
            return new Builder();
        }


        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
            return this;
        }

        public Builder withPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder withIsAppAd(boolean isAppAd) {
            this.isAppAd = isAppAd;
            return this;
        }

        public Builder withPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
            return this;
        }


        public Builder withDeveloperName(String developerName) {
            this.developerName = developerName;
            return this;
        }

        public Builder withAdIconUrl(String adIconUrl) {
            // http 地址统一替换为 https
            if (adIconUrl != null && adIconUrl.length() != 0 && adIconUrl.startsWith("http://")) {
                String adIcon = adIconUrl.substring(7);
                adIconUrl = "https://" + adIcon;
            }

            this.adIconUrl = adIconUrl;
            return this;
        }


        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withAdLogoBitmap(byte[] adLogoBitmap) {
            this.adLogoBitmap = adLogoBitmap;
            return this;
        }

        /**
         * The byte array is handed over by reference, not copied; every other field is a string or
         * a boolean.
         */
        public DirichletAdInfo build() {
            DirichletAdInfo dirichletAdInfo = new DirichletAdInfo();
            dirichletAdInfo.appVersion = this.appVersion;
            dirichletAdInfo.description = this.description;
            dirichletAdInfo.functionDescUrl = this.functionDescUrl;
            dirichletAdInfo.privacyUrl = this.privacyUrl;
            dirichletAdInfo.isAppAd = this.isAppAd;
            dirichletAdInfo.permissionUrl = this.permissionUrl;
            dirichletAdInfo.developerName = this.developerName;
            dirichletAdInfo.adIconUrl = this.adIconUrl;
            dirichletAdInfo.title = this.title;
            dirichletAdInfo.adLogoBitmap = this.adLogoBitmap;
            return dirichletAdInfo;
        }
    }
}
