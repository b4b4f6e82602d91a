/*
 * Manages one bottom-centered banner view from the TUSDK banner API and relays its events to
 * Unity. HCCA7_Init_Banner builds the view at 320×50 dp with the shared listener, but neither
 * loads nor attaches it. HCCA7_Load_Ads starts a load, HCCA7_Show_Ads adds the view over the Unity
 * content once, and HCCA7_Remove_Ads detaches it. HCCA7_Set_Banner swaps in a fresh view and loads
 * it. Every listener callback hops to the UI thread and forwards to
 * HCCA7_AD_Ctrl.HCCA7AndProxy_cb, so that callback must be registered through HCCA7_CallInit_Form
 * before banner events arrive.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.thinkup.banner.api.TUBannerListener;
import com.thinkup.banner.api.TUBannerView;
import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.unity3d.player.UnityPlayer;

public class HCCA7_Banner_Ads {


    /**
     * Single banner view shared by all methods; HCCA7_Set_Banner replaces it, so the methods read
     * the field at the moment of use.
     */
    private  static TUBannerView  HCCA7_bannerV;

	/**
	 * True once HCCA7_Show_Ads has attached the view; it blocks a second add and is cleared only
	 * by HCCA7_Remove_Ads.
	 */
	private static boolean HCCA7_hasShow;
    
    /**
     * Set by HCCA7_Init_Banner; HCCA7_Set_Banner builds new views from it and HCCA7_dip2pixFunc
     * reads its display metrics.
     */
    private static Activity HCCA7_curMain_Activity;

    public  static String HCCA7_BannerId = "b63c4dc8782b48";

    /**
     * Pixel width for 320 dp, computed once in HCCA7_Init_Banner and reused by every later layout.
     */
    static int HCCA7_banner_Width;


    public static void HCCA7_Init_Banner(Context activity){

        // Stored first because HCCA7_dip2pixFunc, called next, reads this activity for the screen
        // density.
        HCCA7_curMain_Activity = (Activity) activity;

        // 以FrameLayout.LayoutParams的方式填充banner

        HCCA7_banner_Width = HCCA7_dip2pixFunc(320);

        HCCA7_bannerV = new TUBannerView(HCCA7_curMain_Activity);

        HCCA7_bannerV.setPlacementId(HCCA7_BannerId);

        // At density 3.0 this is 960 by 150 pixels.
        ViewGroup.LayoutParams layoutParams  =  new FrameLayout.LayoutParams(HCCA7_banner_Width,HCCA7_dip2pixFunc(50));

        HCCA7_bannerV.setLayoutParams(layoutParams);

        //设置监听器
        HCCA7_bannerV.setBannerAdListener(atBannerListener);


    }
    ////////////////////////////////////////////Banner/////////////////////////////////////////////////

    public static void HCCA7_Set_Banner(){

        // Replaces the view with a fresh one and starts loading it. The old view is taken off the
        // screen, since HCCA7_Remove_Ads only reaches the new one. HCCA7_hasShow is left as it
        // is, so HCCA7_Show_Ads attaches the new view only after HCCA7_Remove_Ads has cleared the
        // flag.
        final TUBannerView oldBannerV = HCCA7_bannerV;
        // Removal is posted to the UI thread with the old view held in a local, because the field
        // is reassigned to the new view right after.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (oldBannerV != null && oldBannerV.getParent() != null) {
                    ((ViewGroup) oldBannerV.getParent()).removeView(oldBannerV);
                }
            }
        });
        HCCA7_bannerV = new TUBannerView(HCCA7_curMain_Activity);
        //默认banner位
        HCCA7_bannerV.setPlacementId(HCCA7_BannerId);
        //设置尺寸
        ViewGroup.LayoutParams layoutParams  =  new FrameLayout.LayoutParams(HCCA7_banner_Width,HCCA7_dip2pixFunc(50));
        //设置广告View的展示宽高
        HCCA7_bannerV.setLayoutParams(layoutParams);
        //设置监听器
        HCCA7_bannerV.setBannerAdListener(atBannerListener);

        // The new view is loaded but not attached; it appears only through HCCA7_Show_Ads.
        HCCA7_Load_Ads("");
    }

    /**
     * Converts dp to pixels, rounding half up: at density 2.75, 50 dp gives 137.5 + 0.5 = 138.0,
     * cast to 138.
     */
    static int HCCA7_dip2pixFunc(float dpValue) {
        Activity activity = HCCA7_curMain_Activity;
        // Falls back to system resources when no activity is stored yet, so conversion still works
        // before HCCA7_Init_Banner.
        Resources resources = activity == null ? Resources.getSystem() : activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // A density of 1.0 makes dp equal to pixels when no display metrics are available.
        float density = 1.0f;
        if (displayMetrics != null) {
            density = displayMetrics.density;
        }

        return (int) ((dpValue * density) + 0.5f);
    }

    //设置Banner监听
    static TUBannerListener atBannerListener = new TUBannerListener() {
        @Override
        public void onBannerLoaded() {

            // Like every callback below, this runs on the UI thread and tags the event with
            // HCCA_7_ADS_BANNER.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnLoad_Finish(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER, HCCA7_BannerId);
                                                          }
                                                      }
            );
        }

        @Override
        public void onBannerFailed(AdError adError) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              // The same failure text is sent to Unity and written
                                                              // to the debug log.
                                                              HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER, adError.getFullErrorInfo());
                                                              Log.d("anythink onBannerFailed", adError.getFullErrorInfo());
                                                          }
                                                      }
            );

        }

        @Override
        public void onBannerClicked(TUAdInfo entity) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Click(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER);
                                                          }
                                                      }
            );
        }

        @Override
        public void onBannerShow(TUAdInfo entity) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Display(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER);
                                                          }
                                                      }
            );
        }

        @Override
        public void onBannerClose(TUAdInfo entity) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              // The view is removed and Unity is told of the close
                                                              // only if the view is still attached to a parent.
                                                              if (HCCA7_bannerV != null && HCCA7_bannerV.getParent() != null) {
                                                                  ((ViewGroup)HCCA7_bannerV.getParent()).removeView(HCCA7_bannerV);

                                                                  HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_OnVedio_Close(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER, HCCA7_BannerId, false);
                                                              }
                                                          }
                                                      }

            );
        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              // Auto-refresh failures reuse the same exception
                                                              // event as load failures, so Unity cannot tell the
                                                              // two apart by mode.
                                                              HCCA7_AD_Ctrl.HCCA7AndProxy_cb.HCCA7_On_Exception(HCCA7AndProxy_Cb.HCCA_7_ADS_BANNER, adError.getFullErrorInfo());
                                                              Log.d("anythinkAutoRefreshFail", adError.getFullErrorInfo());
                                                          }
                                                      }
            );
        }

        // Successful refreshes are not forwarded to Unity.
        @Override
        public void onBannerAutoRefreshed(TUAdInfo entity) {
        }
    };



    public static void HCCA7_Show_Ads(String unitID) {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Attaches the view only once; repeated calls do nothing until HCCA7_Remove_Ads
                // resets the flag.
                if (!HCCA7_hasShow){
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(HCCA7_banner_Width, HCCA7_dip2pixFunc(50));
                    // Pins the banner to the bottom edge, centered horizontally, within the
                    // activity's content frame.
                    layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

                    if (HCCA7_bannerV != null) {
                        UnityPlayer.currentActivity.addContentView(HCCA7_bannerV, layoutParams);
                    }

                    HCCA7_hasShow = true;
                }
            }
        });



    }



    public static void HCCA7_Load_Ads(String unitID) {
        // Does nothing before HCCA7_Init_Banner has created a view; otherwise it loads whichever
        // view the field holds now.
        if (HCCA7_bannerV != null) {
            HCCA7_bannerV.loadAd();
        }
    }


    public static void HCCA7_Remove_Ads() {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only on a view that HCCA7_Show_Ads attached; the parent check covers a view
                // the close callback has already taken off.
                if (HCCA7_bannerV != null && HCCA7_hasShow) {
                    ViewGroup viewGroup = (ViewGroup) HCCA7_bannerV.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(HCCA7_bannerV);
                    }
                    HCCA7_hasShow = false;
                }
            }
        });

    }



}
