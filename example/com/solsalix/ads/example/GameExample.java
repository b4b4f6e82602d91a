// The start: plays the Unity game's part and no more. Unity's activity is set as
// UnityPlayer.currentActivity, the game's callback object prints each call it receives, and the
// game's calls run every job of the plug-in. It runs under Robolectric, which stands for the phone:
//     mvn -B -q -Pexample test
package com.solsalix.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solsalix.ads.HCCA7AndProxy_Cb;
import com.solsalix.ads.HCCA7_AD_Ctrl;
import com.solsalix.ads.HCCA7_Banner_Ads;
import com.solsalix.ads.HCCA7_Interstial_Ads;
import com.solsalix.ads.HCCA7_Reward_Ads;
import com.solsalix.ads.HCCA7_Splash_Ads;
import com.thinkup.banner.api.TUBannerView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single test walks every call the game can make on one activity and prints a transcript. Each
 * step prints "> call", then the callback lines the game received, then whether a banner and the
 * splash container are in the content.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's callback object. */
    static class GameCallback implements HCCA7AndProxy_Cb {
        public void HCCA7_OnInit_Success() {
            System.out.println("  game got HCCA7_OnInit_Success");
        }

        public void HCCA7_On_Exception(String ads_mode, String Error_Msg) {
            System.out.println("  game got HCCA7_On_Exception " + ads_mode + " " + Error_Msg);
        }

        public void HCCA7_OnLoad_Finish(String ads_mode, String ads_unitid) {
            System.out.println("  game got HCCA7_OnLoad_Finish " + ads_mode + " " + ads_unitid);
        }

        public void HCCA7_OnVedio_Click(String ads_mode) {
            System.out.println("  game got HCCA7_OnVedio_Click " + ads_mode);
        }

        public void HCCA7_On_Display(String ads_mode) {
            System.out.println("  game got HCCA7_On_Display " + ads_mode);
        }

        public void HCCA7_OnVedio_Close(String ads_mode, String ads_unitid, Boolean Is_Reward) {
            System.out.println("  game got HCCA7_OnVedio_Close " + ads_mode + " " + ads_unitid + " reward=" + Is_Reward);
        }

        public void HCCA7_On_PaySuccess(String points, String productId) {
            System.out.println("  game got HCCA7_On_PaySuccess " + points + " " + productId);
        }

        public void HCCA7_On_PayFail(String points, String reason) {
            System.out.println("  game got HCCA7_On_PayFail " + points + " " + reason);
        }
    }

    /**
     * Set once at the start of playTheGame. contentChild reads it, so no step may run before the
     * activity exists.
     */
    private Activity activity;

    @Test
    public void playTheGame() {
        // setup() takes the activity through create, start and resume, so its content view is in
        // place for the lookups in step.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any step runs, as Unity has it set before the game calls in.
        UnityPlayer.currentActivity = activity;

        // The callback goes in before the start, as a game would do it; JobsTest shows that a
        // callback given after the start still gets the ready call once.
        step("start: HCCA7_CallInit_Form, then HCCA7_OnAd_Init", () -> {
            HCCA7_AD_Ctrl.HCCA7_CallInit_Form(new GameCallback());
            new HCCA7_AD_Ctrl().HCCA7_OnAd_Init(activity);
        });
        // Clicking the splash container's first child dismisses the splash. If the start left no
        // container, splashContainer gives null and this step throws.
        step("the player taps the splash away", () -> splashContainer().getChildAt(0).performClick());
        // As RulesTest shows, the first number is the rewarded cap and the second the interstitial
        // cap. With 3, a format gives TopOn its first show and again its fourth.
        step("HCCA7_Sync_ServerData(3, 3, false, false)", () -> HCCA7_AD_Ctrl.HCCA7_Sync_ServerData(3, 3, false, false));
        step("HCCA7_get_CountryCode", () -> System.out.println("  answer: " + HCCA7_AD_Ctrl.HCCA7_get_CountryCode()));
        // Keys and values pair up by index; JobsTest shows that fewer values than keys throws
        // ArrayIndexOutOfBoundsException.
        step("HCCA7_OnEvent(level_end, [level, stars], [3, 2])", () ->
                HCCA7_AD_Ctrl.HCCA7_OnEvent("level_end", new String[] {"level", "stars"}, new String[] {"3", "2"}));

        step("banner: HCCA7_Load_Ads", () -> HCCA7_Banner_Ads.HCCA7_Load_Ads(""));
        step("banner: HCCA7_Show_Ads", () -> HCCA7_Banner_Ads.HCCA7_Show_Ads(""));
        step("banner: HCCA7_Remove_Ads", HCCA7_Banner_Ads::HCCA7_Remove_Ads);
        // Set_Banner makes the next show use a new banner view (RulesTest). No show follows here,
        // so the transcript ends with no banner.
        step("banner: HCCA7_Set_Banner", HCCA7_Banner_Ads::HCCA7_Set_Banner);

        step("interstitial: HCCA7_Load_Ads", () -> HCCA7_Interstial_Ads.HCCA7_Load_Ads(""));
        step("interstitial: HCCA7_Is_Loaded", () -> System.out.println("  answer: " + HCCA7_Interstial_Ads.HCCA7_Is_Loaded()));
        // One load readies both networks: this show goes to TopOn and the repeat on the next line
        // to MAX, as JobsTest checks.
        step("interstitial: HCCA7_Show_Ads", () -> HCCA7_Interstial_Ads.HCCA7_Show_Ads(""));
        step("interstitial: HCCA7_Show_Ads", () -> HCCA7_Interstial_Ads.HCCA7_Show_Ads(""));

        step("rewarded: HCCA7_Load_Ads", () -> HCCA7_Reward_Ads.HCCA7_Load_Ads(""));
        step("rewarded: HCCA7_Is_Loaded", () -> System.out.println("  answer: " + HCCA7_Reward_Ads.HCCA7_Is_Loaded()));
        step("rewarded: HCCA7_Show_Ads", () -> HCCA7_Reward_Ads.HCCA7_Show_Ads(""));
        step("rewarded: HCCA7_Show_Ads", () -> HCCA7_Reward_Ads.HCCA7_Show_Ads(""));

        // Shows the splash again after the tap at the start took it off; RemoveAd then takes the
        // container off the content.
        step("splash: HCCA7_Show_Ads", () -> HCCA7_Splash_Ads.HCCA7_Show_Ads("", ""));
        step("splash: RemoveAd", HCCA7_Splash_Ads::RemoveAd);
    }

    /** Runs one of the game's calls, lets the main thread run, and prints what the game can see. */
    private void step(String call, Runnable action) {
        System.out.println("> " + call);
        action.run();
        // Robolectric holds main-thread posts until idle, and the stub ads report their results by
        // posting. Without this, the callbacks would print under a later step.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  banner in the content: " + (contentChild(TUBannerView.class) != null)
                + ", splash container in the content: " + (splashContainer() != null));
    }

    /** The splash container is the one plain FrameLayout that the plug-in adds to the content. */
    private ViewGroup splashContainer() {
        return contentChild(FrameLayout.class);
    }

    /**
     * Compares with getClass() ==, not instanceof, so subclasses never match. Gives the first
     * matching child of the content, or null.
     */
    private ViewGroup contentChild(Class<? extends ViewGroup> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getClass() == type) {
                return (ViewGroup) content.getChildAt(i);
            }
        }
        return null;
    }
}
