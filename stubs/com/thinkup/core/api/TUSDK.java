// Stand-in for the TopOn SDK's entry point: the ad service can't be reached here. The consent
// dialog is taken as answered at once, and the listener hears of it on the main thread.
package com.thinkup.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TUSDK {
    public static void showGDPRConsentDialog(Context context, TUGDPRConsentDismissListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDismiss(new TUGDPRConsentDismissListener.ConsentDismissInfo()));
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    /**
     * Empty in this stub, unlike the SDK, whose init sets itself up with this app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
