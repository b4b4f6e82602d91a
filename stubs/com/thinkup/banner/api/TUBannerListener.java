// Stand-in for the TopOn SDK's banner listener: the ad service can't be reached here.
package com.thinkup.banner.api;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

public interface TUBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(TUAdInfo info);

    void onBannerShow(TUAdInfo info);

    void onBannerClose(TUAdInfo info);

    void onBannerAutoRefreshed(TUAdInfo info);

    void onBannerAutoRefreshFail(AdError adError);
}
