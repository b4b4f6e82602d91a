// Stand-in for the TopOn SDK's splash ad: the ad service can't be reached here. An empty placement
// id gets no fill; a show fills the container with a plain orange block, and a click on it
// dismisses the splash, as a player skipping it would.
package com.thinkup.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUStandInAd;

import java.util.Map;

public class TUSplashAd extends TUStandInAd {
    private final TUSplashAdEZListener listener;
    /** The network set-up used while the placement's own is not known yet. */
    private final String defaultAdSourceConfig;

    /**
     * This stub ignores fetchAdTimeout, so a load never times out, unlike the SDK, which gives up
     * after that many milliseconds.
     */
    public TUSplashAd(Context context, String placementId, TUSplashAdEZListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        super(placementId);
        this.listener = listener;
        this.defaultAdSourceConfig = defaultAdSourceConfig;
    }

    /**
     * Empty in this stub, unlike the SDK, which passes these extras on to the ad networks.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        loadOnMainThread();
    }

    public void show(Activity activity, ViewGroup container) {
        if (takeReadyAd()) {
            View ad = new View(activity);
            ad.setBackgroundColor(Color.rgb(255, 140, 0));
            ad.setOnClickListener(v -> listener.onAdDismiss(new TUAdInfo(), new TUSplashAdExtraInfo()));
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(new TUAdInfo());
        }
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onNoAdError(adError);
    }
}
