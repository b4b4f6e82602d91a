/*
 * Wraps two interstitial ad networks, TopOn (ThinkUp SDK) and AppLovin MAX, behind static load,
 * readiness and show calls for a Unity game. HCCA7_InitInter must run first: it stores the
 * activity and creates both ad objects with their listeners. Load requests go to both networks. A
 * show picks one network by comparing a display counter with a remote-configured limit and by
 * priority flags in HCCA7_AD_Ctrl. Reporting callbacks post to the UI thread and notify the game
 * through HCCA7_AD_Ctrl.HCCA7AndProxy_cb, and TopOn failures schedule a delayed reload on a shared
 * timer.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.interstitial.api.TUInterstitial;
import com.thinkup.interstitial.api.TUInterstitialListener;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class HCCA7_Interstial_Ads {

    /**
     * Created once by HCCA7_InitMaxAds; every method null-checks it so calls made before init do
     * nothing.
     */
    private static MaxInterstitialAd m_HCCA7_MaxInterAd;
    private static TUInterstitial m_HCCA7_IntAd;

    static String m_HCCA7_TopOnAdId = "TOPON_INTERSTITIAL_PLACEMENT_ID";
    static String m_HCCA7_MaxAdId = "MAX_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Counts displays from either network since the last forced TopOn turn. Starting at 99 makes
     * the first show take the forced TopOn path whenever the remote limit is 99 or less. With
     * limit 3, the first show resets it to 0 and the display raises it to 1; displays then bring
     * it to 2 and 3, so the fourth show forces TopOn again.
     */
    static float m_HCCA7_interShowTimes = 99;

    private static Activity HCCA7_curMain_Activity;

    public static void HCCA7_InitInter(Context curContext)
    {
        // The cast requires an Activity, and any other Context throws ClassCastException. The
        // stored activity feeds both ad constructors and HCCA7_Show_Ads.
        HCCA7_curMain_Activity = (Activity) curContext;

        HCCA7_InitMaxAds();
        HCCA7_InitAnyThink();
    }

    static void HCCA7_InitMaxAds()
    {
        m_HCCA7_MaxInterAd = new MaxInterstitialAd(m_HCCA7_MaxAdId,HCCA7_curMain_Activity);
        m_HCCA7_MaxInterAd.setListener(m_HCCA7_maxlistener);

    }

    static void HCCA7_InitAnyThink()
    {
        // Clears any stale loading state so the newly created TopOn object can be loaded.
        m_HCCA7_isTopLoading = false;
        m_HCCA7_IntAd = new TUInterstitial(HCCA7_curMain_Activity, m_HCCA7_TopOnAdId);
        m_HCCA7_IntAd.setAdListener(m_HCCA7_atInterListener);
    }

    public static void HCCA7_Load_Ads(String pos)
    {
        // The flag blocks a second TopOn request while one is outstanding, and the TopOn listener
        // clears it. MAX has no such flag and only skips loading when an ad is already ready.
        if (!m_HCCA7_isTopLoading)
        {
            if (m_HCCA7_IntAd != null && !m_HCCA7_IntAd.isAdReady())
            {
                m_HCCA7_isTopLoading = true;
                m_HCCA7_IntAd.load();
            }
        }

        if (m_HCCA7_MaxInterAd!=null && !m_HCCA7_MaxInterAd.isReady())
        {
            m_HCCA7_MaxInterAd.loadAd();
        }
    }

    public static boolean HCCA7_Is_Loaded()
    {
        // The checks mirror the order in HCCA7_Show_Ads, but each true case needs one non-null ad
        // to be ready. So the result is simply whether TopOn or MAX has an ad ready.
        boolean result = false;

        if(m_HCCA7_interShowTimes >= HCCA7_AD_Ctrl.HCCA7_MaxINTTimes_RemoteConfig && m_HCCA7_IntAd != null && m_HCCA7_IntAd.isAdReady())
        {
            result = true;
        }
        if(HCCA7_AD_Ctrl.HCCA7_IsTopOn_Frist && !HCCA7_AD_Ctrl.HCCA7_IsIronSource_Frist && m_HCCA7_IntAd != null && m_HCCA7_IntAd.isAdReady())
        {
            result = true;
        }
        if(!result && m_HCCA7_MaxInterAd!=null && m_HCCA7_MaxInterAd.isReady())
        {
            result = true;
        }
        if(!result && m_HCCA7_IntAd!=null && m_HCCA7_IntAd.isAdReady())
        {
            result = true;
        }

        return result;
    }

    public static void HCCA7_Show_Ads(String pos)
    {
        // Selection, SDK show calls and the counter updates in the listeners all run on the UI
        // thread, so the counter is read and written on one thread.
        HCCA7_curMain_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The counter resets to 0 before readiness is checked. If TopOn is not ready, the
                // forced turn is lost, the count restarts, and control falls through to the normal
                // chain below.
                if(m_HCCA7_interShowTimes >= HCCA7_AD_Ctrl.HCCA7_MaxINTTimes_RemoteConfig)
                {
                    m_HCCA7_interShowTimes = 0;
                    if(m_HCCA7_IntAd != null && m_HCCA7_IntAd.isAdReady())
                    {
                        m_HCCA7_IntAd.show(HCCA7_curMain_Activity);
                        return;
                    }
                }

                // Normal order puts TopOn first only when TopOn-first is set and IronSource-first
                // is not. Otherwise MAX goes first, with TopOn as the fallback. If neither is
                // ready, nothing is shown and no callback is sent.
                if(HCCA7_AD_Ctrl.HCCA7_IsTopOn_Frist && !HCCA7_AD_Ctrl.HCCA7_IsIronSource_Frist && m_HCCA7_IntAd != null && m_HCCA7_IntAd.isAdReady())
                {
                    m_HCCA7_IntAd.show(HCCA7_curMain_Activity);
                }
                else if(m_HCCA7_MaxInterAd!=null && m_HCCA7_MaxInterAd.isReady())
                {
                    m_HCCA7_MaxInterAd.showAd();
                }
                else if(m_HCCA7_IntAd != null && m_HCCA7_IntAd.isAdReady())
                {
                    m_HCCA7_IntAd.show(HCCA7_curMain_Activity);
                }
            }
        });

    }


    //==============================================TopOn回调=========================
    private static boolean m_HCCA7_isTopLoading = false;
    /**
     * Holds the pending retry task, or null when no retry is scheduled.
     */
    private static TimerTask m_HCCA7_Load;
    /**
     * Created once with the class.
     */
    private static final Timer m_HCCA7_Timer = new Timer();

    // Retries the TopOn load once after 10 seconds if it failed
    static void HCCA7_ErrorLoad()
    {
        // A non-null task means a retry is already pending. Repeated failures within the 10
        // seconds therefore collapse into one reload.
        if(m_HCCA7_Load==null) {
            m_HCCA7_Load = new TimerTask() {
                @Override
                public void run() {
                    // Cleared first so that a failure of this reload can schedule another retry.
                    // Retries repeat every 10 seconds while loads keep failing.
                    m_HCCA7_Load = null;
                    // Runs on the Timer thread. It rechecks the flag and readiness because
                    // HCCA7_Load_Ads may have started a load, or an ad may have become ready,
                    // during the wait.
                    if(!m_HCCA7_isTopLoading && m_HCCA7_IntAd != null && !m_HCCA7_IntAd.isAdReady())
                    {
                        m_HCCA7_isTopLoading = true;
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_HCCA7_IntAd.load();
                            }
                        });
                    }
                }
            };

            // One Timer thread serves every retry.
            m_HCCA7_Timer.schedule(m_HCCA7_Load, 10 * 1000);
        }
    }


    static TUInterstitialListener m_HCCA7_atInterListener = new TUInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            // Freeing the flag lets the next HCCA7_Load_Ads call request another TopOn ad once
            // this one has been shown.
            m_HCCA7_isTopLoading = false;
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            m_HCCA7_isTopLoading = false;
            HCCA7_ErrorLoad();
        }

        @Override
        public void onInterstitialAdClicked(TUAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdShow(TUAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Display(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL);
                    // Incremented after notifying the game, on the UI thread where HCCA7_Show_Ads
                    // reads and resets it.
                    m_HCCA7_interShowTimes ++;
                }
            });
        }

        @Override
        public void onInterstitialAdClose(TUAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The close report passes the placement id: TopOn's id here, MAX's id in
                    // onAdHidden.
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Close(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, m_HCCA7_TopOnAdId, false);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(TUAdInfo atAdInfo){

        }
        @Override
        public void onInterstitialAdVideoEnd(TUAdInfo atAdInfo){

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError){
            // A video error is reported to the game, as MAX's display failure is, then treated
            // like a load failure: the loading flag is freed and a delayed reload is scheduled.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, "errorCode:" + adError.getFullErrorInfo());
                }
            });
            m_HCCA7_isTopLoading = false;
            HCCA7_ErrorLoad();
        }

    };



    //==============================================Max回调=========================
    static MaxAdListener m_HCCA7_maxlistener = new MaxAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the MAX listener reports load completion to the game. The TopOn load
                    // callback just clears the loading flag.
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnLoad_Finish(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, m_HCCA7_MaxAdId );
                }
            });
        }
        @Override
        public void onAdDisplayed(final MaxAd ad)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Display(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL);
                    // MAX displays count toward the same limit as TopOn displays, so MAX shows
                    // bring the next forced TopOn turn closer.
                    m_HCCA7_interShowTimes ++;
                }
            });
        }

        @Override
        public void onAdHidden(final MaxAd ad)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Close(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, m_HCCA7_MaxAdId, false);
                }
            });

        }
        @Override
        public void onAdClicked(final MaxAd ad)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Click(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL);
                }
            });

        }
        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A MAX load failure is only reported and no reload is scheduled here. The
                    // next HCCA7_Load_Ads call tries again, because the ad is still not ready.
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, "errorCode:" +  error.getMessage());
                }
            });

        }
        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A display failure is reported with the SDK message and does not increment
                    // the counter, which rises only in onAdDisplayed.
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, "errorCode:" +  error.getMessage());
                }
            });
        }
    };



}
