// Stand-in for the TopOn SDK's interstitial listener: the ad service can't be reached here.
package com.thinkup.interstitial.api;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

public interface TUInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(TUAdInfo info);

    void onInterstitialAdShow(TUAdInfo info);

    void onInterstitialAdClose(TUAdInfo info);

    void onInterstitialAdVideoStart(TUAdInfo info);

    void onInterstitialAdVideoEnd(TUAdInfo info);

    void onInterstitialAdVideoError(AdError adError);
}
