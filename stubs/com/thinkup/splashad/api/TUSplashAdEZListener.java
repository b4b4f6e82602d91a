// Stand-in for the TopOn SDK's splash listener: the ad service can't be reached here.
package com.thinkup.splashad.api;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

public interface TUSplashAdEZListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(TUAdInfo info);

    void onAdClick(TUAdInfo info);

    void onAdDismiss(TUAdInfo info, TUSplashAdExtraInfo extraInfo);
}
