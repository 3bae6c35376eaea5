/*
 * Collects an app id, name and channel through a Builder and keeps them in package-visible final
 * fields.
 */
package com.gism.sdk;

import android.content.Context;

/**
 * Stand-in for the UC (Gism) ad-conversion SDK (ad SDK, not rebuilt): the settings given to
 * GismSDK.init.
 */
public class GismConfig {

    final String appID;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        this.appID = builder.appID;
        this.appName = builder.appName;
        this.appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private String appID;
        private String appName;
        private String appChannel;

        private Builder() {
        }

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
