/*
 * Checks the rules the jobs rest on by driving the plug-in as the game would. Where the game can't
 * reach, it calls the plug-in's TopOn listeners and reads private fields directly. The show helper
 * tells which network served a view, so most tests compare the sequence of networks over repeated
 * loads and shows.
 */
package com.solsalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.thinkup.banner.api.TUBannerView;
import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules that the jobs rest on: the order of the networks, the reward, retries, banner and splash. */
public class RulesTest extends AdsTestBase {

    @Test
    public void eachFormatGivesTopOnATurnEveryCapShowsWithItsOwnCap() {
        start();
        // The first number is the rewarded cap and the second the interstitial cap. With 2,
        // rewarded shows 1 and 3 go to TopOn; with 3, interstitial shows 1 and 4 do.
        HCCA7_AD_Ctrl.HCCA7_Sync_ServerData(2, 3, false, false);
        List<String> rewards = new ArrayList<>();
        List<String> interstitials = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Reloading before each show keeps both networks ready, so only the cap decides.
            load(REWARD);
            rewards.add(show(REWARD));
            load(INTERSTITIAL);
            interstitials.add(show(INTERSTITIAL));
        }
        assertEquals(List.of("TopOn", "MAX", "TopOn", "MAX"), rewards);
        assertEquals(List.of("TopOn", "MAX", "MAX", "TopOn"), interstitials);
    }

    @Test
    public void topOnTurnResetsTheCountEvenWhenTopOnIsNotReady() {
        start();
        // Cap 1 makes every show TopOn's turn. No reload comes between the two shows, so the
        // second turn finds TopOn used and MAX serves it.
        HCCA7_AD_Ctrl.HCCA7_Sync_ServerData(1, 1, false, false);
        for (Format format : List.of(INTERSTITIAL, REWARD)) {
            load(format);
            assertEquals("TopOn", show(format));
            assertEquals("MAX", show(format));
        }
        // That turn reset the count even though MAX served it. So with cap 2, the next show is not
        // TopOn's turn and goes to MAX, though TopOn is loaded.
        HCCA7_AD_Ctrl.HCCA7_Sync_ServerData(2, 2, false, false);
        for (Format format : List.of(INTERSTITIAL, REWARD)) {
            load(format);
            assertEquals("MAX", show(format));
        }
    }

    @Test
    public void isLoadedMatchesWhatAShowFindsAndMaxComesBeforeTheTopOnFallback() {
        start();
        // After the TopOn show, Is_Loaded stays true for the still-ready MAX ad. After a reload
        // MAX serves first and TopOn then serves as the fallback; with both used, Is_Loaded is
        // false and nothing shows.
        for (Format format : List.of(INTERSTITIAL, REWARD)) {
            load(format);
            assertEquals("TopOn", show(format));
            assertTrue(format.loaded.getAsBoolean());
            load(format);
            assertEquals("MAX", show(format));
            assertTrue(format.loaded.getAsBoolean());
            assertEquals("TopOn", show(format));
            assertFalse(format.loaded.getAsBoolean());
            assertEquals("none", show(format));
        }
    }

    @Test
    public void rewardIsReportedOnlyForTheViewThatEarnedIt() {
        start();
        load(REWARD);
        show(REWARD);
        // Drives TopOn's rewarded listener by hand: a play start and a close with no reward
        // between them.
        HCCA7_Reward_Ads.m_HCCA7_atListen.onRewardedVideoAdPlayStart(new TUAdInfo());
        HCCA7_Reward_Ads.m_HCCA7_atListen.onRewardedVideoAdClosed(new TUAdInfo());
        idle();
        // subList(3) skips the start, the load finish and the first display. The second close
        // reports false because no reward came for that view.
        assertEquals(List.of("HCCA7_OnVedio_Close HCCA7_Ads_Reward YOUR_TOPON_PLACEMENT_ID true",
                "HCCA7_On_Display HCCA7_Ads_Reward",
                "HCCA7_OnVedio_Close HCCA7_Ads_Reward YOUR_TOPON_PLACEMENT_ID false"), events.subList(3, events.size()));
    }

    @Test
    public void failedLoadsAreReportedOrRetriedAboutTenSecondsLater() throws Exception {
        // Set before start, so that every load below fails.
        HCCA7_Banner_Ads.HCCA7_BannerId = "";
        HCCA7_Interstial_Ads.m_HCCA7_TopOnAdId = "";
        HCCA7_Interstial_Ads.m_HCCA7_MaxAdId = "";
        HCCA7_Reward_Ads.m_HCCA7_TopOnAdId = "";
        HCCA7_Reward_Ads.m_HCCA7_MaxAdId = "";
        start();
        HCCA7_Banner_Ads.HCCA7_Load_Ads("");
        load(INTERSTITIAL);
        load(REWARD);
        // The banner error's message goes through unchanged, while the full-screen formats prefix
        // theirs with errorCode:.
        assertEquals(List.of("HCCA7_OnInit_Success",
                "HCCA7_On_Exception HCCA7_Ads_Banner banner load failed: the placement id is empty",
                "HCCA7_On_Exception HCCA7_Ads_Interstitial errorCode:the ad unit id is empty",
                "HCCA7_On_Exception HCCA7_Ads_Reward errorCode:the ad unit id is empty"), events);
        // Failures while playing reach the game the same way as load failures.
        HCCA7_Interstial_Ads.m_HCCA7_atInterListener.onInterstitialAdVideoError(new AdError("no play"));
        HCCA7_Reward_Ads.m_HCCA7_atListen.onRewardedVideoAdPlayFailed(new AdError("no play"), new TUAdInfo());
        idle();
        assertEquals(List.of("HCCA7_On_Exception HCCA7_Ads_Interstitial errorCode:no play",
                "HCCA7_On_Exception HCCA7_Ads_Reward errorCode:no play"), events.subList(4, events.size()));

        // TopOn's load failures go to the game unreported; only the retry can load the ads set up now.
        HCCA7_Interstial_Ads.m_HCCA7_TopOnAdId = "interstitial";
        HCCA7_Interstial_Ads.HCCA7_InitAnyThink();
        HCCA7_Reward_Ads.m_HCCA7_TopOnAdId = "reward";
        HCCA7_Reward_Ads.HCCA7_InitATRV();
        // Polls in real time, idling the main looper every 100 ms for up to 15 s. The last check
        // requires more than 9 s, so the retry must not come at once.
        long start = System.currentTimeMillis();
        while (!(INTERSTITIAL.loaded.getAsBoolean() && REWARD.loaded.getAsBoolean())
                && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(INTERSTITIAL.loaded.getAsBoolean() && REWARD.loaded.getAsBoolean());
        assertTrue(System.currentTimeMillis() - start > 9000);
    }

    @Test
    public void bannerIsAddedOnceShownAgainReplacedAndTakenOffOnClose() {
        start();
        HCCA7_Banner_Ads.HCCA7_Load_Ads("");
        HCCA7_Banner_Ads.HCCA7_Show_Ads("");
        // A second show while the banner is up adds no second view.
        HCCA7_Banner_Ads.HCCA7_Show_Ads("");
        idle();
        List<TUBannerView> first = inContent(TUBannerView.class);
        assertEquals(1, first.size());
        HCCA7_Banner_Ads.HCCA7_Remove_Ads();
        HCCA7_Banner_Ads.HCCA7_Show_Ads("");
        idle();
        assertEquals(first, inContent(TUBannerView.class));

        // After Set_Banner, the next show puts a new view in place of the old one, and still only
        // one.
        HCCA7_Banner_Ads.HCCA7_Set_Banner();
        HCCA7_Banner_Ads.HCCA7_Remove_Ads();
        HCCA7_Banner_Ads.HCCA7_Show_Ads("");
        idle();
        List<TUBannerView> replaced = inContent(TUBannerView.class);
        assertEquals(1, replaced.size());
        assertNotSame(first.get(0), replaced.get(0));
        // A close from the network takes the banner off and reports a close with false for the
        // reward.
        HCCA7_Banner_Ads.atBannerListener.onBannerClose(new TUAdInfo());
        idle();
        assertTrue(inContent(TUBannerView.class).isEmpty());
        assertEquals("HCCA7_OnVedio_Close HCCA7_Ads_Banner b63c4dc8782b48 false", events.get(events.size() - 1));
    }

    @Test
    public void splashWaitsForItsSetUpAndLeavesOnNoFill() throws Exception {
        // A show before start adds nothing to the content.
        HCCA7_Splash_Ads.HCCA7_Show_Ads("", "");
        idle();
        assertEquals(0, content().getChildCount());

        start();
        // The splash set-up carries one network id in its default source config outside Russia;
        // the ru-RU test checks for the other.
        assertTrue(splashConfig().contains("\"nw_firm_id\":2,"));
        FrameLayout splash = (FrameLayout) field(HCCA7_Splash_Ads.class, "m_HCCA7_splashFL");
        assertSame(content(), splash.getParent());
        // No fill from the network takes the splash off.
        HCCA7_Splash_Ads.m_HCCA7_listener.onNoAdError(new AdError("no fill"));
        idle();
        assertNull(splash.getParent());
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void splashInRussiaGetsTheSecondServerExtra() throws Exception {
        start();
        assertTrue(splashConfig().contains("\"nw_firm_id\":59,"));
    }

    /**
     * Reads defaultAdSourceConfig from the TopOn splash ad held in m_HCCA7_atSpAd.
     */
    private static String splashConfig() throws Exception {
        return (String) field(field(HCCA7_Splash_Ads.class, "m_HCCA7_atSpAd"), "defaultAdSourceConfig");
    }
}
