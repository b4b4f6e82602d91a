/*
 * Shows a TopOn splash ad inside a FrameLayout laid over the current Activity's content.
 * HCCA7_InitSplash builds the container and the ad object, with a server extra chosen by country
 * code and the screen size as local extras. It shows at once if an ad is ready; if not, it loads
 * and the listener shows the ad when loading ends. HCCA7_Show_Ads repeats this for later shows.
 * RemoveAd detaches the container on dismiss or on a no-ad error, so the next show can attach it
 * again. All state is static and set by init, so init must run first.
 */
package com.solsalix.ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.splashad.api.TUSplashAd;
import com.thinkup.splashad.api.TUSplashAdEZListener;
import com.thinkup.splashad.api.TUSplashAdExtraInfo;

import java.util.HashMap;
import java.util.Map;

public class HCCA7_Splash_Ads
{
    private static String id_HCCA7hot = "YOUR_TOPON_SPLASH_PLACEMENT_ID";
    private static String id_HCCA7cold = "YOUR_TOPON_SPLASH_PLACEMENT_ID";

    private static TUSplashAd m_HCCA7_atSpAd;
    private static Activity m_HCCA7_curMainActivity;
    /**
     * One container is shared by init, show, the listener and RemoveAd. Show and the listener
     * attach it only when it has no parent.
     */
    private static FrameLayout m_HCCA7_splashFL;
    public static void HCCA7_InitSplash(Context context)
    {
        // The Context must be an Activity, or the cast throws.
        m_HCCA7_curMainActivity = (Activity) context;
        m_HCCA7_splashFL = new FrameLayout(context);
        // Only this copy is resized to the screen, and it is used just for the size extras below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
        m_HCCA7_splashFL.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
        // Screen size in pixels, for example 1080 by 2400. These values go to the ad as key_width
        // and key_height.
        params.width = m_HCCA7_curMainActivity.getResources().getDisplayMetrics().widthPixels;
        params.height = m_HCCA7_curMainActivity.getResources().getDisplayMetrics().heightPixels;
        String serverExtra = "{\"unit_id\":3146183,\"ad_type\":4,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}";
        // Country code "RU" replaces the server extra; any other code keeps the first one.
        if (HCCA7_AD_Ctrl.HCCA7_get_CountryCode().equals("RU"))
        {
            serverExtra = "{\"unit_id\":3039262,\"ad_type\":-1,\"nw_firm_id\":59,\"adapter_class\":\"com.anythink.network.bigo.BigoATSplashAdapter\",\"content\":\"{\\\"slot_id\\\":\\\"YOUR_BIGO_SLOT_ID\\\",\\\"app_id\\\":\\\"YOUR_BIGO_APP_ID\\\"}\"}";
        }
        // The listener is bound here, so every later load, from init or from show, reports to
        // m_HCCA7_listener.
        m_HCCA7_atSpAd = new TUSplashAd(context, id_HCCA7cold, m_HCCA7_listener,50000,serverExtra);

        Map<String,Object> localMap = new HashMap<>();
        localMap.put("key_width",params.width);
        localMap.put("key_height",params.height);

        // The local extras are set before loadAd, so the first load already carries the screen
        // size.
        m_HCCA7_atSpAd.setLocalExtra(localMap);
        if(m_HCCA7_atSpAd.isAdReady())
        {
            // Unlike the later paths, this attach does not check for a parent. It runs on the
            // caller's thread.
            m_HCCA7_curMainActivity.addContentView(m_HCCA7_splashFL,new FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
            m_HCCA7_atSpAd.show(m_HCCA7_curMainActivity,m_HCCA7_splashFL);
        }
        else
        {
            m_HCCA7_atSpAd.loadAd();
        }
    }
    public static void RemoveAd()
    {
        if(m_HCCA7_splashFL != null)
        {
            // Detaching is posted to the UI thread, since view changes must run there.
            m_HCCA7_curMainActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The parent is null if the container was already detached, for example by an
                    // earlier dismiss. That case is skipped.
                    ViewGroup parentView = (ViewGroup) m_HCCA7_splashFL.getParent();
                    if(parentView != null)
                    {
                        parentView.removeView(m_HCCA7_splashFL);
                    }
                }
            });
        }
    }
    public static void HCCA7_Show_Ads(String s1, String s2)
    {
        // Returns quietly until HCCA7_InitSplash has run. A ready ad is shown on the UI thread, in
        // the container attached again if a dismiss took it off. If no ad is ready, this starts a
        // load, and onAdLoaded shows the ad.
        if(m_HCCA7_atSpAd == null)
        {
            return;
        }
        if(m_HCCA7_curMainActivity == null)
        {
            return;
        }
        if(m_HCCA7_splashFL == null)
        {
            return;
        }
        if(m_HCCA7_atSpAd.isAdReady())
        {
            m_HCCA7_curMainActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if(m_HCCA7_splashFL.getParent() == null)
                    {
                        m_HCCA7_curMainActivity.addContentView(m_HCCA7_splashFL,new FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
                    }
                    m_HCCA7_atSpAd.show(m_HCCA7_curMainActivity,m_HCCA7_splashFL);
                }
            });
        }
        else
        {
            // This load is not posted to the UI thread. When it ends, onAdLoaded attaches the
            // container and shows the ad.
            m_HCCA7_atSpAd.loadAd();
        }
    }

    static TUSplashAdEZListener m_HCCA7_listener = new TUSplashAdEZListener()
    {
        @Override
        public void onAdLoaded()
        {
            // Readiness is checked again, so a load callback without a usable ad shows nothing.
            if(m_HCCA7_atSpAd.isAdReady())
            {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
                // The container is attached here, just before show, unless it is still on screen
                // from the last show, and taken off again on dismiss or on a no-ad error.
                if(m_HCCA7_splashFL.getParent() == null)
                {
                    m_HCCA7_curMainActivity.addContentView(m_HCCA7_splashFL,params);
                }
                m_HCCA7_atSpAd.show(m_HCCA7_curMainActivity,m_HCCA7_splashFL);
            }
        }
        @Override
        public void onNoAdError(AdError adError)
        {
            // With no ad to fill it, the container is detached, so an empty overlay does not stay
            // over the game.
            RemoveAd();
        }
        @Override
        public void onAdShow(TUAdInfo anyThinkAdInfo)
        {

        }
        @Override
        public void onAdDismiss(TUAdInfo anyThinkAdInfo, TUSplashAdExtraInfo splashAdExtraInfo)
        {
            // Dismissing detaches the container, and the next show or load attaches it again.
            RemoveAd();
        }
        @Override
        public void onAdClick(TUAdInfo anyThinkAdInfo)
        {

        }
    };
}
