// Stand-in for the AppLovin MAX SDK's reward: the ad service can't be reached here.
package com.applovin.mediation;

/**
 * Empty here; the real MaxReward gives getLabel and getAmount.
 */
public interface MaxReward {
}
