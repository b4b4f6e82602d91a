// Stand-in for the TopOn SDK's rewarded video listener: the ad service can't be reached here.
package com.thinkup.rewardvideo.api;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

public interface TURewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart(TUAdInfo info);

    void onRewardedVideoAdPlayEnd(TUAdInfo info);

    void onRewardedVideoAdPlayFailed(AdError adError, TUAdInfo info);

    void onRewardedVideoAdClosed(TUAdInfo info);

    void onRewardedVideoAdPlayClicked(TUAdInfo info);

    void onReward(TUAdInfo info);
}
