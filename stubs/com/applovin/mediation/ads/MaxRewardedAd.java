// Stand-in for the AppLovin MAX SDK's rewarded ad: the ad service can't be reached here. A whole
// view earns the reward.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Builds a new ad on each call and ignores the activity; the real getInstance shares one ad
     * per ad unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        setAdListener(listener);
    }

    @Override
    void reward(MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward() { });
    }
}
