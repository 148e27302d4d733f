// Stand-in for the We ad SDK (an ad service, not served): the settings handed to WeAdSDK.initSDK.
package com.talvotra.sdk.config;

public final class WeConfig {
    private final String appId;
    private final boolean test;
    private final boolean debug;

    private WeConfig(Builder b) {
        appId = b.appId;
        test = b.test;
        debug = b.debug;
    }

    public static final class Builder {
        private String appId;
        private boolean test;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder test(boolean test) {
            this.test = test;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public WeConfig build() {
            return new WeConfig(this);
        }
    }
}
