package com.bytedance.ttgame.tob.common.host.api.config;

/**
 * Stand-in for the ByteDance (Douyin) game SDK (ad/sign-in SDK, not rebuilt): the settings given
 * to GBCommonSDK.init.
 */
public class InitConfig {

    private final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public static class Builder {

        private String packageChannel;

        public Builder packageChannel(String packageChannel) {
            this.packageChannel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(packageChannel);
        }
    }
}
