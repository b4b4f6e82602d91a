// Stand-in for the TopOn SDK's interstitial: the ad service can't be reached here. A show of a
// ready ad reports one complete view, shown then closed, on the main thread.
package com.thinkup.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUStandInAd;

public class TUInterstitial extends TUStandInAd {
    private TUInterstitialListener listener;

    public TUInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(TUInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadOnMainThread();
    }

    /**
     * The activity goes unused and nothing is drawn, unlike the SDK, which shows the ad full
     * screen over it.
     */
    public void show(Activity activity) {
        if (takeReadyAd()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                TUAdInfo info = new TUAdInfo();
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdClose(info);
            });
        }
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onInterstitialAdLoadFail(adError);
    }
}
