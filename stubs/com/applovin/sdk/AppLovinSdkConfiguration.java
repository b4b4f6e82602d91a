// Stand-in for the AppLovin MAX SDK's configuration after start: the ad service can't be reached here.
package com.applovin.sdk;

/**
 * Empty, unlike the real class, which has getters such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
