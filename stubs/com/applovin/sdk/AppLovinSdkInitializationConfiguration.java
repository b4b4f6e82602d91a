// Stand-in for the AppLovin MAX SDK's start configuration: the ad service can't be reached here.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    /**
     * The SDK key and mediation provider are dropped here; the real builder keeps them for the
     * start.
     */
    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
