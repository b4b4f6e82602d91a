// Stand-in for the TopOn SDK's banner view: the ad service can't be reached here. A load fills the
// view with a plain blue block; a loaded banner reports shown once it is in a window, and a click
// on it reports clicked. Results come on the main thread.
package com.thinkup.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

public class TUBannerView extends FrameLayout {
    private String placementId;
    private TUBannerListener listener;
    private boolean loaded;

    public TUBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded) {
                listener.onBannerClicked(new TUAdInfo());
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(TUBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no request: any id other than null or empty loads, where the real view asks the
     * network.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onBannerFailed(new AdError("banner load failed: the placement id is empty"));
                return;
            }
            loaded = true;
            setBackgroundColor(Color.BLUE);
            listener.onBannerLoaded();
            if (isAttachedToWindow()) {
                listener.onBannerShow(new TUAdInfo());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onBannerShow(new TUAdInfo());
        }
    }
}
