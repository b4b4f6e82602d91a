/*
 * Checks each job the game can ask of the plug-in, one test per job. Each test compares the events
 * the recorded callback saw and the views in the activity's content. Most tests call start first,
 * drive one format with its load and show calls, and compare the whole event list, so an extra or
 * missing callback anywhere fails the test.
 */
package com.solsalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.thinkup.banner.api.TUBannerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** One test a job, in the order of ../shared/PROJECT.md. */
public class JobsTest extends AdsTestBase {

    @Test
    public void startShowsTheSplashAndSetsUpEveryFormat() throws Exception {
        start();
        FrameLayout splash = (FrameLayout) field(HCCA7_Splash_Ads.class, "m_HCCA7_splashFL");
        // start alone puts the splash container into the content, holding one child.
        assertSame(content(), splash.getParent());
        assertEquals(1, splash.getChildCount());

        // This call is not idled itself. The banner's post runs in the idle of load(INTERSTITIAL),
        // ahead of it, which fixes the order of the load events below.
        HCCA7_Banner_Ads.HCCA7_Load_Ads("");
        load(INTERSTITIAL);
        load(REWARD);
        // Each format reports one load finish, and the full-screen ones carry the MAX ad unit id.
        assertEquals(List.of("HCCA7_OnInit_Success",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Banner b63c4dc8782b48",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Interstitial MAX_INTERSTITIAL_AD_UNIT_ID",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Reward YOUR_MAX_AD_UNIT_ID"), events);
    }

    @Test
    public void readyIsReportedOnceWhenTheCallbackComesAfterTheMaxStart() {
        new HCCA7_AD_Ctrl().HCCA7_OnAd_Init(activity);
        idle();
        // Nothing is recorded while no callback is set, and the ready call is not lost: it comes
        // once the callback arrives.
        assertTrue(events.isEmpty());

        HCCA7_AD_Ctrl.HCCA7_CallInit_Form(callback);
        idle();
        assertEquals(List.of("HCCA7_OnInit_Success"), events);
    }

    @Test
    public void serverDataPutsTopOnFirstAndForcesIronSourceOff() {
        start();
        // With caps of 99 and both flags true, every show still goes to TopOn, each after a fresh
        // load.
        HCCA7_AD_Ctrl.HCCA7_Sync_ServerData(99, 99, true, true);
        for (Format format : List.of(INTERSTITIAL, REWARD)) {
            load(format);
            assertEquals("TopOn", show(format));
            load(format);
            assertEquals("TopOn", show(format));
        }
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryCodeComesFromTheActivityLocale() {
        assertEquals("FR", HCCA7_AD_Ctrl.HCCA7_get_CountryCode());
    }

    @Test
    public void eventNeedsAValueForEachKey() {
        HCCA7_AD_Ctrl.HCCA7_OnEvent("level_end", new String[] {"level", "stars"}, new String[] {"3", "2"});
        // Values are taken by the keys' indexes, so two keys with one value throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () ->
                HCCA7_AD_Ctrl.HCCA7_OnEvent("level_end", new String[] {"level", "stars"}, new String[] {"3"}));
    }

    @Test
    public void bannerLoadsShowsAtTheBottomCentreReportsAndIsRemoved() {
        start();
        HCCA7_Banner_Ads.HCCA7_Load_Ads("");
        HCCA7_Banner_Ads.HCCA7_Show_Ads("");
        idle();
        TUBannerView banner = inContent(TUBannerView.class).get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The banner is 320 by 50 dp, rounded to pixels. At density 2.625, 320 * 2.625 + 0.5 =
        // 840.5 gives 840, and 50 * 2.625 + 0.5 = 131.75 gives 131.
        assertEquals((int) (320 * density + 0.5f), params.width);
        assertEquals((int) (50 * density + 0.5f), params.height);

        // The stub reports a click only for a loaded banner, which is why the click shows in the
        // events.
        banner.performClick();
        HCCA7_Banner_Ads.HCCA7_Remove_Ads();
        idle();
        assertNull(banner.getParent());
        // Remove_Ads reports nothing to the game: there is no close event, unlike a close from the
        // network in RulesTest.
        assertEquals(List.of("HCCA7_OnInit_Success",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Banner b63c4dc8782b48",
                "HCCA7_On_Display HCCA7_Ads_Banner",
                "HCCA7_OnVedio_Click HCCA7_Ads_Banner"), events);
    }

    @Test
    public void interstitialShowsTopOnThenMaxAndReportsEachView() {
        start();
        assertFalse(HCCA7_Interstial_Ads.HCCA7_Is_Loaded());
        load(INTERSTITIAL);
        assertTrue(HCCA7_Interstial_Ads.HCCA7_Is_Loaded());
        // One load serves two shows: TopOn first, then MAX.
        assertEquals("TopOn", show(INTERSTITIAL));
        assertEquals("MAX", show(INTERSTITIAL));
        // The interstitial closes report false for the reward.
        assertEquals(List.of("HCCA7_OnInit_Success",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Interstitial MAX_INTERSTITIAL_AD_UNIT_ID",
                "HCCA7_On_Display HCCA7_Ads_Interstitial",
                "HCCA7_OnVedio_Close HCCA7_Ads_Interstitial TOPON_INTERSTITIAL_PLACEMENT_ID false",
                "HCCA7_On_Display HCCA7_Ads_Interstitial",
                "HCCA7_OnVedio_Close HCCA7_Ads_Interstitial MAX_INTERSTITIAL_AD_UNIT_ID false"), events);
    }

    @Test
    public void rewardShowsTopOnThenMaxAndReportsTheRewardOnClose() {
        start();
        assertFalse(HCCA7_Reward_Ads.HCCA7_Is_Loaded());
        load(REWARD);
        assertTrue(HCCA7_Reward_Ads.HCCA7_Is_Loaded());
        // Each complete view earns the reward, so both closes report true.
        assertEquals("TopOn", show(REWARD));
        assertEquals("MAX", show(REWARD));
        assertEquals(List.of("HCCA7_OnInit_Success",
                "HCCA7_OnLoad_Finish HCCA7_Ads_Reward YOUR_MAX_AD_UNIT_ID",
                "HCCA7_On_Display HCCA7_Ads_Reward",
                "HCCA7_OnVedio_Close HCCA7_Ads_Reward YOUR_TOPON_PLACEMENT_ID true",
                "HCCA7_On_Display HCCA7_Ads_Reward",
                "HCCA7_OnVedio_Close HCCA7_Ads_Reward YOUR_MAX_AD_UNIT_ID true"), events);
    }

    @Test
    public void splashIsDismissedShownAgainAndRemoved() throws Exception {
        start();
        // The same container is shown, dismissed and shown again, so one field read serves the
        // whole test.
        FrameLayout splash = (FrameLayout) field(HCCA7_Splash_Ads.class, "m_HCCA7_splashFL");
        HCCA7_Splash_Ads.HCCA7_Show_Ads("", "");
        idle();
        assertSame(content(), splash.getParent());
        // Clicking the container's first child is the player dismissing the splash.
        splash.getChildAt(0).performClick();
        idle();
        assertNull(splash.getParent());

        HCCA7_Splash_Ads.HCCA7_Show_Ads("", "");
        idle();
        assertSame(content(), splash.getParent());
        HCCA7_Splash_Ads.RemoveAd();
        idle();
        assertNull(splash.getParent());
    }
}
