// Part of the stand-in for the AppLovin MAX SDK's full-screen ads: the ad service can't be reached
// here. A load makes the ad ready (or fails for an empty ad unit id); a show of a ready ad reports
// one complete view: displayed, the reward where there is one, hidden. Results come on the main
// thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Makes no request: only a null or empty id fails, and any other id is ready after one
     * main-thread post, where the real SDK loads over the network.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, () -> "the ad unit id is empty");
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    /**
     * Draws nothing: where the real SDK opens a full-screen ad, this posts display, reward and
     * hidden together.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            reward(ad);
            listener.onAdHidden(ad);
        });
    }

    void reward(MaxAd ad) {
    }
}
