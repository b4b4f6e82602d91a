/*
 * Shared base for the plug-in tests. Before each test it puts the plug-in classes' static fields
 * back, builds a fresh activity as UnityPlayer.currentActivity, and makes a proxy callback that
 * turns every call into a string in events. The helpers then drive the plug-in the way the game
 * would and call idle after each step, because the stub ads deliver their results as main-thread
 * posts. show reads only the events its own call produced, and it tells the two networks apart by
 * the ad unit id in the close event.
 */
package com.solsalix.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's side as Unity does: an activity as UnityPlayer.currentActivity and a callback
 * that records each call as "name arg1 arg2 ...". The plug-in keeps its state in static fields,
 * which are put back to their first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
    /** A full-screen format as the game calls it, with the ids that tell its two networks apart. */
    protected static final class Format {
        final Runnable load;
        final Runnable show;
        final BooleanSupplier loaded;
        final String mode;
        /**
         * Compared with the id in a close event to tell a TopOn view from a MAX one.
         */
        final String topOnId;

        Format(Runnable load, Runnable show, BooleanSupplier loaded, String mode, String topOnId) {
            this.load = load;
            this.show = show;
            this.loaded = loaded;
            this.mode = mode;
            this.topOnId = topOnId;
        }
    }

    /**
     * topOnId is read once, when this class loads, so a test that later sets m_HCCA7_TopOnAdId
     * can't rely on show telling the networks apart.
     */
    protected static final Format INTERSTITIAL = new Format(() -> HCCA7_Interstial_Ads.HCCA7_Load_Ads(""),
            () -> HCCA7_Interstial_Ads.HCCA7_Show_Ads(""), HCCA7_Interstial_Ads::HCCA7_Is_Loaded,
            HCCA7AndProxy_Cb.HCCA_7_ADS_INTERSTITIAL, HCCA7_Interstial_Ads.m_HCCA7_TopOnAdId);
    protected static final Format REWARD = new Format(() -> HCCA7_Reward_Ads.HCCA7_Load_Ads(""),
            () -> HCCA7_Reward_Ads.HCCA7_Show_Ads(""), HCCA7_Reward_Ads::HCCA7_Is_Loaded,
            HCCA7AndProxy_Cb.HCCA_7_ADS_REWARD, HCCA7_Reward_Ads.m_HCCA7_TopOnAdId);

    /**
     * Filled the first time setUpGame sees a field and reused after that. Values go back by
     * reference, so only a reassignment is undone, not a change made inside an object the field
     * holds.
     */
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    protected final List<String> events = new ArrayList<>();
    protected Activity activity;
    protected HCCA7AndProxy_Cb callback;

    @Before
    public void setUpGame() throws Exception {
        for (Class<?> type : new Class<?>[] {HCCA7_AD_Ctrl.class, HCCA7_Banner_Ads.class, HCCA7_Interstial_Ads.class,
                HCCA7_Reward_Ads.class, HCCA7_Splash_Ads.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Static finals are left alone: they can't change, and Field.set refuses them.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (FIRST_VALUES.containsKey(field)) {
                        field.set(null, FIRST_VALUES.get(field));
                    } else {
                        FIRST_VALUES.put(field, field.get(null));
                    }
                }
            }
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        callback = (HCCA7AndProxy_Cb) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HCCA7AndProxy_Cb.class}, (proxy, method, args) -> {
                    StringBuilder event = new StringBuilder(method.getName());
                    // Calls without arguments, such as HCCA7_OnInit_Success, come with null args
                    // and record only the name.
                    for (Object arg : args == null ? new Object[0] : args) {
                        // append(Object) uses String.valueOf, so a close records as
                        // "HCCA7_OnVedio_Close HCCA7_Ads_Reward YOUR_TOPON_PLACEMENT_ID true".
                        event.append(' ').append(arg);
                    }
                    events.add(event.toString());
                    // null suits the callback's void methods.
                    return null;
                });
    }

    /** Hands in the game's callback, starts the ads and lets the main thread run. */
    protected void start() {
        HCCA7_AD_Ctrl.HCCA7_CallInit_Form(callback);
        new HCCA7_AD_Ctrl().HCCA7_OnAd_Init(activity);
        idle();
    }

    protected static void load(Format format) {
        format.load.run();
        idle();
    }

    /** Shows the format and tells which network's ad the game saw closed: TopOn, MAX or none. */
    protected String show(Format format) {
        // Only events from this show count, so closes left from earlier shows can't be taken for
        // this one.
        int before = events.size();
        format.show.run();
        idle();
        for (String event : events.subList(before, events.size())) {
            String[] parts = event.split(" ");
            // The first close of this format decides, and parts[2] is its ad unit id. For example,
            // TOPON_INTERSTITIAL_PLACEMENT_ID gives TopOn, and MAX_INTERSTITIAL_AD_UNIT_ID gives
            // MAX.
            if (parts[0].equals("HCCA7_OnVedio_Close") && parts[1].equals(format.mode)) {
                return parts[2].equals(format.topOnId) ? "TopOn" : "MAX";
            }
        }
        return "none";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The children of the activity's content that are of the given type. */
    protected <T extends View> List<T> inContent(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < content().getChildCount(); i++) {
            if (type.isInstance(content().getChildAt(i))) {
                found.add(type.cast(content().getChildAt(i)));
            }
        }
        return found;
    }

    protected static Object field(Object owner, String name) throws Exception {
        // A Class as owner means a static field, read with a null instance; any other owner is
        // read as an instance.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }
}
