/*
 * Wraps two rewarded-video sources, an AppLovin MAX rewarded ad and a TopOn rewarded video, behind
 * static calls from the Unity game: init once with an Activity, then load, ask whether an ad is
 * ready, and show. HCCA7_Show_Ads picks the source in a fixed order: TopOn once the show counter
 * reaches the remote cap, TopOn when the controller flags prefer it, otherwise MAX, then TopOn as
 * a fallback. HCCA7_Is_Loaded checks ready ads in the same order, so a true result means show has
 * an ad to play. Both listeners post their events to HCCA7_AD_Ctrl.HCCA7AndProxy_cb on the UI
 * thread. Both listeners share m_HCCA7_IsReward, which is set when a reward is earned and is
 * reported and cleared on close. A failed TopOn load or play schedules one retry after 10 seconds.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.rewardvideo.api.TURewardVideoAd;
import com.thinkup.rewardvideo.api.TURewardVideoListener;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class HCCA7_Reward_Ads
{
    static String m_HCCA7_MaxAdId = "YOUR_MAX_AD_UNIT_ID";
    static String m_HCCA7_TopOnAdId = "YOUR_TOPON_PLACEMENT_ID";

    private static Activity m_HCCA7_curMainActivity;
    /**
     * Counts displays across both sources. It starts at 99, so with a cap of 5 the first show
     * tries TopOn and resets the counter to 0. Each display then adds 1, and after 5 displays
     * TopOn gets the first try again.
     */
    static int m_HCCA7_rvShowTimes = 99;
    private static MaxRewardedAd m_HCCA7_MAXRvAd;
    private static TURewardVideoAd m_HCCA7_ATRVAd;
    /**
     * Reward flag shared by both sources. The reward callbacks set it, each close reads and clears
     * it, and each show clears it first.
     */
    public static boolean m_HCCA7_IsReward = false;

    public static void HCCA7_InitReward(Context context)
    {
        // The Context must be an Activity, or the cast throws. Load and show do nothing with a
        // null ad object, so they are quiet no-ops until this runs.
        m_HCCA7_curMainActivity = (Activity)context;
        HCCA7_InitMAXRV();
        HCCA7_InitATRV();
    }

    static void HCCA7_InitMAXRV()
    {
        m_HCCA7_MAXRvAd = MaxRewardedAd.getInstance(m_HCCA7_MaxAdId, m_HCCA7_curMainActivity);
        m_HCCA7_MAXRvAd.setListener(new MaxRewardedAdListener()
        {
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward)
            {
                // This is set directly on the SDK's callback thread. The close handler reads it
                // later, on the UI thread.
                m_HCCA7_IsReward = true;
            }
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // Callbacks are posted through UnityPlayer.currentActivity, not through
                        // the Activity stored at init.
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnLoad_Finish(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, m_HCCA7_MaxAdId);
                    }
                });
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, "errorCode:"+error.getMessage());

                    }
                });
            }
            @Override
            public void onAdDisplayed(MaxAd ad)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Display(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD);
                        // Increments on every MAX display, moving the counter toward the cap that
                        // hands the next show to TopOn.
                        m_HCCA7_rvShowTimes++;
                    }
                });
            }
            @Override
            public void onAdHidden(MaxAd ad)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Close(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, m_HCCA7_MaxAdId, m_HCCA7_IsReward);
                        // Cleared after it is reported, so the next ad's close cannot report this
                        // ad's reward.
                        m_HCCA7_IsReward = false;
                    }
                });
            }
            @Override
            public void onAdClicked(MaxAd ad)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Click(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD);
                    }
                });
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, final MaxError error)
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, "errorCode:"+error.getMessage() );

                    }
                });
            }
        });
    }

    /**
     * Blocks overlapping TopOn loads. It is set just before load() and cleared by the loaded,
     * failed and play-failed callbacks.
     */
    private static boolean m_HCCA7_isATLoading;
    static void HCCA7_InitATRV()
    {
        m_HCCA7_isATLoading = false;

        m_HCCA7_ATRVAd = new TURewardVideoAd(m_HCCA7_curMainActivity, m_HCCA7_TopOnAdId);
        m_HCCA7_ATRVAd.setAdListener(m_HCCA7_atListen);
    }

    public static void HCCA7_Load_Ads(String s)
    {
        // MAX loads whenever it is not ready. It has no in-flight guard, unlike TopOn below.
        if(m_HCCA7_MAXRvAd!=null&&!m_HCCA7_MAXRvAd.isReady())
        {
            m_HCCA7_MAXRvAd.loadAd();
        }
        if(!m_HCCA7_isATLoading&&m_HCCA7_ATRVAd!=null&&!m_HCCA7_ATRVAd.isAdReady())
        {
            m_HCCA7_isATLoading = true;
            m_HCCA7_ATRVAd.load();
        }
    }

    public static boolean HCCA7_Is_Loaded()
    {
        boolean result = false;

        // With the counter at 99 and a cap of 5, a ready TopOn ad counts as loaded here.
        if (m_HCCA7_rvShowTimes>=HCCA7_AD_Ctrl.HCCA7_MaxRvTimes_RemoteConfig)
        {
            if(m_HCCA7_ATRVAd!=null&&m_HCCA7_ATRVAd.isAdReady())
            {
                result = true;
            }
        }

        // 当 需要topon的广告比ironsource的广告优先显示时
        if (HCCA7_AD_Ctrl.HCCA7_IsTopOn_Frist && !HCCA7_AD_Ctrl.HCCA7_IsIronSource_Frist)
        {
            if (m_HCCA7_ATRVAd != null && m_HCCA7_ATRVAd.isAdReady())
            {
                result = true;
            }
        }

        // MAX is consulted only when no TopOn rule above matched.
        if(!result)
        {
            if(m_HCCA7_MAXRvAd!=null&&m_HCCA7_MAXRvAd.isReady())
            {
                result = true;
            }
        }

        if(!result)
        {
            // Last fallback: any ready TopOn ad.
            if(m_HCCA7_ATRVAd!=null&&m_HCCA7_ATRVAd.isAdReady())
            {
                result = true;
            }
        }
        return result;
    }

    public static void HCCA7_Show_Ads(String s)
    {
        m_HCCA7_curMainActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_HCCA7_IsReward = false;

                if (m_HCCA7_rvShowTimes >= HCCA7_AD_Ctrl.HCCA7_MaxRvTimes_RemoteConfig)
                {
                    // The reset happens even if TopOn is not ready, so the count restarts and
                    // control falls through to the later rules.
                    m_HCCA7_rvShowTimes = 0;

                    if (m_HCCA7_ATRVAd!=null&&m_HCCA7_ATRVAd.isAdReady())
                    {
                        m_HCCA7_ATRVAd.show(m_HCCA7_curMainActivity);
                        return;
                    }
                }

                // 当 需要topon的广告比ironsource的广告优先显示时
                if (HCCA7_AD_Ctrl.HCCA7_IsTopOn_Frist && !HCCA7_AD_Ctrl.HCCA7_IsIronSource_Frist)
                {
                    if (m_HCCA7_ATRVAd != null && m_HCCA7_ATRVAd.isAdReady())
                    {
                        m_HCCA7_ATRVAd.show(m_HCCA7_curMainActivity);
                        return;
                    }
                }

                // If neither source is ready, nothing is shown and no callback reaches the game.
                if(m_HCCA7_MAXRvAd!=null&&m_HCCA7_MAXRvAd.isReady())
                {
                    m_HCCA7_MAXRvAd.showAd();
                    return;
                }

                if(m_HCCA7_ATRVAd!=null&&m_HCCA7_ATRVAd.isAdReady())
                {
                    m_HCCA7_ATRVAd.show(m_HCCA7_curMainActivity);
                    return;
                }
            }
        });
    }

    /**
     * Non-null while a retry is pending, so at most one retry is scheduled however many failures
     * arrive.
     */
    private static TimerTask m_HCCA7_Load;
    private static final Timer m_HCCA7_Timer = new Timer();
    static void HCCA7_ErrorLoad()
    {
        if(m_HCCA7_Load==null)
        {
            m_HCCA7_Load = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Cleared first, so a failure of the load started here can schedule another
                    // retry.
                    m_HCCA7_Load = null;
                    if(!m_HCCA7_isATLoading&&m_HCCA7_ATRVAd!=null&&!m_HCCA7_ATRVAd.isAdReady())
                    {
                        m_HCCA7_isATLoading = true;
                        m_HCCA7_ATRVAd.load();
                    }
                }
            };
            // Runs once after 10000 ms on the Timer's own thread, not the UI thread.
            m_HCCA7_Timer.schedule(m_HCCA7_Load,10000);
        }
    }

    static TURewardVideoListener m_HCCA7_atListen = new TURewardVideoListener()
    {
        @Override
        public void onRewardedVideoAdLoaded()
        {
            m_HCCA7_isATLoading = false;
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError)
        {
            // Clearing the flag before scheduling lets the retry's guard pass.
            m_HCCA7_isATLoading = false;
            HCCA7_ErrorLoad();
        }

        @Override
        public void onRewardedVideoAdPlayStart(TUAdInfo taShowAdInfo)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Display(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD);
                    // Counts TopOn displays too, so a TopOn show also moves the counter toward the
                    // cap.
                    m_HCCA7_rvShowTimes++;
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayEnd(TUAdInfo taShowAdInfo)
        {
            // Finishing playback also marks the reward, even if onReward does not fire.
            m_HCCA7_IsReward = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, TUAdInfo taShowAdInfo)
        {
            // A failed show is reported to the game, as MAX's is, and also schedules a reload, so
            // TopOn is refilled without waiting for the game's next load call.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, "errorCode:"+adError.getFullErrorInfo());
                }
            });
            m_HCCA7_isATLoading = false;
            HCCA7_ErrorLoad();
        }

        @Override
        public void onRewardedVideoAdClosed(TUAdInfo taShowAdInfo)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // TopOn closes report the TopOn placement id, where MAX closes report the MAX
                    // unit id.
                    HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Close(HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, m_HCCA7_TopOnAdId, m_HCCA7_IsReward);
                    m_HCCA7_IsReward = false;
                }
            });
        }

        // TopOn clicks are not forwarded to the game, unlike MAX clicks.
        @Override
        public void onRewardedVideoAdPlayClicked(TUAdInfo taShowAdInfo) { }

        @Override
        public void onReward(TUAdInfo taShowAdInfo)
        {
            m_HCCA7_IsReward = true;
        }
    };
}
