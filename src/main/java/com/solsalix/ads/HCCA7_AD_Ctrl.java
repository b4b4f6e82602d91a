/*
 * Starts the ad SDKs in a fixed order and tells Unity once both the native setup and the Unity
 * bridge are ready. HCCA7_OnAd_Init shows the TUSDK consent dialog, and only after it is dismissed
 * does it start TUSDK, then the banner and splash modules, then AppLovin MAX. The MAX completion
 * callback sets up interstitial and rewarded ads. Two static flags form a handshake with
 * HCCA7_CallInit_Form: whichever side finishes second calls HCCA7_AllSDK_InitSucc, which posts
 * HCCA7_OnInit_Success to the UI thread.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.thinkup.core.api.TUGDPRConsentDismissListener;
import com.thinkup.core.api.TUSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HCCA7_AD_Ctrl {

    /**
     * Activity passed to HCCA7_OnAd_Init; every SDK init call and ad module set up here receives
     * this one instance.
     */
    private Activity HCCA7_curUnityPlayerActivity;

    public static HCCA7AndProxy_Cb HCCA7AndProxy_cb;

    /**
     * Handshake flags: the first is set when MAX finishes initializing, the second when Unity
     * registers its callback; both must be true before Unity is notified.
     */
    private static boolean HCCA7_andInit_Succ,HCCA7_unity_InitSuc;

    public static float HCCA7_MaxINTTimes_RemoteConfig = 99f;//默认插屏最大次数
    public static float HCCA7_MaxRvTimes_RemoteConfig = 99f;//默认激励最大次数

    public static boolean HCCA7_IsTopOn_Frist=false;//是否TopOn为第一算法

    public static boolean HCCA7_IsIronSource_Frist=false;//是否IronSource为第一算法

    /**
     * 初始化广告
     * @param activity
     */
    public void HCCA7_OnAd_Init(Context activity){

        // Callers must pass an Activity, since any other Context throws ClassCastException at this
        // cast.
        HCCA7_curUnityPlayerActivity = (Activity) activity;

        // All SDK setup waits for the consent dialog to be dismissed, so the consent choice is in
        // place before any network starts.
        TUSDK.showGDPRConsentDialog(HCCA7_curUnityPlayerActivity, new TUGDPRConsentDismissListener() {
            @Override
            public void onDismiss(ConsentDismissInfo dismissInfo) {

                HCCA7_Init_TopOnFunc();

                HCCA7_Banner_Ads.HCCA7_Init_Banner(HCCA7_curUnityPlayerActivity);

                HCCA7_Splash_Ads.HCCA7_InitSplash(HCCA7_curUnityPlayerActivity);

                HCCA7_Init_MaxFunc();
            }
        });

    }

    private void HCCA7_Init_TopOnFunc() {
        TUSDK.setNetworkLogDebug(false);
        //初始化
        TUSDK.init(HCCA7_curUnityPlayerActivity, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY".replace("|", ""));
    }


    void HCCA7_Init_MaxFunc() {
        String sdkKey = "YOUR_APPLOVIN_SDK_KEY".replace("|", "");
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey)
                .setMediationProvider("max")
                .build();
        AppLovinSdk applovinSdk = AppLovinSdk.getInstance(HCCA7_curUnityPlayerActivity);


        AppLovinSdkSettings applovinSdkSettings = applovinSdk.getSettings();
        applovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        applovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://unity.com/cn/legal/privacy-policy"));

        applovinSdkSettings.setCreativeDebuggerEnabled(false);
        applovinSdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration sdkConfig) {
                // AppLovin SDK is initialized, start loading ads

                //初始化视频，及插屏，在Max初始化后，完成调用
                HCCA7_Interstial_Ads.HCCA7_InitInter(HCCA7_curUnityPlayerActivity);
                HCCA7_Reward_Ads.HCCA7_InitReward(HCCA7_curUnityPlayerActivity);

                HCCA7_andInit_Succ = true;

                HCCA7_AllSDK_InitSucc();
            }
        });
    }

    /**
     * Entry point for Unity: stores the callback and notifies at once if MAX has already finished;
     * otherwise the MAX callback notifies later.
     */
    public static void HCCA7_CallInit_Form(HCCA7AndProxy_Cb adsProxy){
        HCCA7_unity_InitSuc = true;
        HCCA7AndProxy_cb = adsProxy;

        if (HCCA7_andInit_Succ) {
            HCCA7_AllSDK_InitSucc();
        }
    }

    public static String HCCA7_get_CountryCode(){
        Resources resources = UnityPlayer.currentActivity.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        // Returns the region part of the Unity activity's current locale, for example "US" for
        // en_US.
        return locale.getCountry();
    }

    public static void  HCCA7_Sync_ServerData(float HCCA_Max_RvTimes,float HCCA_Max_InterTimes,boolean HCCA_Is_TopOnFirst,boolean HCCA_Is_IronSourceFirst){
        HCCA7_MaxINTTimes_RemoteConfig = HCCA_Max_InterTimes;//同步最大插屏数据
        HCCA7_MaxRvTimes_RemoteConfig = HCCA_Max_RvTimes;//同步最大激励数据

        HCCA7_IsTopOn_Frist = HCCA_Is_TopOnFirst;//同步TopOn是否为第一

        HCCA7_IsIronSource_Frist = false;//强制关闭IronSource第一
    }

    //两个SDK初始化都完成时，才通知Unity可以开始广告的请求
    public static void HCCA7_AllSDK_InitSucc(){
        // Nothing is sent until Unity has registered, because HCCA7AndProxy_cb is assigned in that
        // same step; HCCA7_CallInit_Form then repeats the call.
        if (HCCA7_unity_InitSuc) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    HCCA7AndProxy_cb.HCCA7_OnInit_Success();
                }
            });
        }
    }

    public static void HCCA7_OnEvent(String eventName,String[] params_keys,String[] params_values){

        Map<String, String> params = new HashMap<>();

        // Keys and values pair by index, so params_values must be at least as long as params_keys;
        // a repeated key keeps its last value.
        for (int i=0;i<params_keys.length;i++){
            params.put(params_keys[i],params_values[i]);
        }

    }

}
