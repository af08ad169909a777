// Stand-in for the operator one-click sign-in SDK (com.mobile.auth.gatewayauth.AuthUIConfig), which no registry serves:
// the look of the sign-in page. The stand-in's page (LoginAuthActivity) shows the slogan at its size; the rest is only kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    final Builder mBuilder;

    private AuthUIConfig(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {

        private String logoImgPath;
        String sloganText;
        int sloganTextSizeDp;
        private int statusBarColor;
        private int statusBarUIFlag;

        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setSloganText(String sloganText) {
            this.sloganText = sloganText;
            return this;
        }

        public Builder setSloganTextSizeDp(int sloganTextSizeDp) {
            this.sloganTextSizeDp = sloganTextSizeDp;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarUIFlag(int statusBarUIFlag) {
            this.statusBarUIFlag = statusBarUIFlag;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
