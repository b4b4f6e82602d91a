// Part of the stand-in for the TopOn SDK (the ad service can't be reached here): what its
// interstitial, rewarded video and splash share. A load makes the ad ready, or fails for an empty
// placement id, on the main thread; a show uses the ready ad up.
package com.thinkup.core.api;

import android.os.Handler;
import android.os.Looper;

public abstract class TUStandInAd {
    private final String placementId;
    private boolean ready;

    protected TUStandInAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ready;
    }

    protected void loadOnMainThread() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onLoadFailed(new AdError(getClass().getSimpleName() + " load failed: the placement id is empty"));
                return;
            }
            ready = true;
            onLoaded();
        });
    }

    /** Uses the ready ad up: false when none is ready. */
    protected boolean takeReadyAd() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError adError);
}
