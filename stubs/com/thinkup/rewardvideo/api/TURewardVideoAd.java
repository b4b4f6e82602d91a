// Stand-in for the TopOn SDK's rewarded video: the ad service can't be reached here. A show of a
// ready ad reports one complete view on the main thread: play start, play end, reward, closed.
package com.thinkup.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUStandInAd;

public class TURewardVideoAd extends TUStandInAd {
    private TURewardVideoListener listener;

    public TURewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(TURewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadOnMainThread();
    }

    /**
     * The activity goes unused and nothing plays, unlike the SDK, which plays the video full
     * screen over it.
     */
    public void show(Activity activity) {
        if (takeReadyAd()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                TUAdInfo info = new TUAdInfo();
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            });
        }
    }

    @Override
    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onRewardedVideoAdFailed(adError);
    }
}
