/*
 * Robolectric tests of application start: the theme preference, ad setup and ready callbacks after
 * a full start, engagement logging and the app open ad on foreground, and the launcher consent
 * flows. Most checks count lines under the analytics log tag through logged(), or read static
 * flags. Those flags live outside any one application instance, so reset() puts them back after
 * every test. fullStart must run before the first getApplication call, because that call is what
 * creates the application.
 */
package com.zalledex.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.internal.consent_sdk.zza;
import com.zalledex.ringtone.ui.picker.MusicPickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdConfig;
import unnamed.AdEligibility;
import unnamed.AppProcessOwner;
import unnamed.AppUtils;
import unnamed.ConsentFormError;
import unnamed.ConsentInfoListener;
import unnamed.EmptyEventList;
import unnamed.EngagementTracker;
import unnamed.RateManager;

// The application is made lazily, so a test can set the fingerprint first and take the full path.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartFlowTest {
    /**
     * Every controller opened through open(), so that reset can pause and stop the ones a test
     * leaves running.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void reset() {
        // Stopping the activities first makes sure the app is no longer in the foreground before
        // the static state is cleared.
        for (ActivityController<?> c : started) {
            c.pause().stop();
        }
        // Removes observers left on the process owner's registry, so the next application's start
        // registers the only ones.
        AppProcessOwner.instance.registry.observers.clear();
        zza.zza(null).zzb().consented = false;
        AdConfig.adFree = AdConfig.hasUserConsent = AdConfig.adsEnabled = false;
        AdEligibility.preserved = EngagementTracker.resumed = false;
        // Restores the pending engagement events to the shared empty list, so events queued in one
        // test are not sent in the next.
        EngagementTracker.pending = EmptyEventList.instance;
    }

    private static MyApplication fullStart(boolean consent) {
        ShadowBuild.setFingerprint("test/device");
        // Sets the consented flag to the given value; fullStart(true) therefore starts the app as
        // if consent were already stored.
        zza.zza(null).zzb().consented = consent;
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static void waitMain(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all, which
        // lets background work post its results back. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Lines logged by the analytics stand-in that hold every part.
    private static int logged(String... parts) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // all starts true, so calling logged with no parts counts every line under the tag.
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Creates and starts the activity but does not resume it, so the test decides when a
        // foreground event happens.
        ActivityController<T> c = Robolectric.buildActivity(type).create().start();
        started.add(c);
        return c;
    }

    @Test
    public void themePreferenceIsAppliedAtStart() {
        // No fingerprint is set here, so the application starts on the harness path checked at the
        // end of this test.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UiModeManager ui = app.getSystemService(UiModeManager.class);
        AppUtils.getPreferences(app).edit().putString("theme_list_preference", "2").commit();
        // onCreate is called again after each write, because the preference is only read at start.
        app.onCreate();
        assertEquals(2, AdConfig.themeMode);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(ui).getApplicationNightMode());
        AppUtils.getPreferences(app).edit().putString("theme_list_preference", "x").commit();
        app.onCreate();
        // "2" gives themeMode 2 and night mode on; an unparsable value such as "x" falls back to
        // -1 and automatic night mode.
        assertEquals(-1, AdConfig.themeMode);
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(ui).getApplicationNightMode());
        // The test harness forces ad-free and skips analytics.
        assertTrue(AdConfig.adFree);
        assertEquals(0, logged("ump_flow"));
    }

    @Test
    public void fullStartInitialisesAdsAndRunsReadyBlocks() throws Exception {
        MyApplication app = fullStart(true);
        List<Boolean> onMain = new ArrayList<>();
        // Registered before ads are ready, this block records whether it runs on the main looper.
        app.runWhenReady(() -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
        assertTrue(app.adsReadiness.await(5, TimeUnit.SECONDS));
        waitMain(() -> onMain.size() == 1 && app.appOpenAdManager.appOpenAd != null);
        // Registered after readiness, the block has already run when the next line checks, with no
        // waiting in between, and it also runs on the main looper.
        app.runWhenReady(() -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
        assertEquals(List.of(true, true), onMain);
        assertTrue(AdConfig.adsEnabled);
        assertEquals(1, logged("ump_flow", "action=sync_state", "status=eligible"));
        assertEquals(1, logged("ump_flow", "action=startup_restore", "status=eligible"));
        assertEquals(1, logged("open_ad_flow", "action=init_requested", "source=startup_restore"));
        assertEquals(1, logged("open_ad_flow", "action=init_completed"));
        assertEquals(1, logged("open_ad_flow", "action=load_success"));
        // Waiting for the database file makes sure the background start work has finished before
        // the launch count is read.
        waitMain(() -> app.getDatabasePath("music.db").exists());
        SharedPreferences rate = RateManager.provider.get(app).preferences;
        int launches = rate.getInt("rate_launch_count", 0);
        // A new process runs onCreate again; the start work itself runs once.
        app.onCreate();
        // Each onCreate bumps rate_launch_count by one, while ad setup is still requested only
        // once.
        assertEquals(launches + 1, rate.getInt("rate_launch_count", 0));
        assertEquals(1, logged("open_ad_flow", "action=init_requested"));
    }

    @Test
    public void foregroundLogsEngagementAndShowsTheAppOpenAd() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Pins the default zone to UTC for this test and restores it in finally, so other tests
        // keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            MyApplication app = fullStart(true);
            waitMain(() -> app.appOpenAdManager.appOpenAd != null);
            ActivityController<Activity> first = open(Activity.class);
            // currentActivity is already set after start, yet nothing is logged until the activity
            // resumes.
            assertSame(first.get(), app.currentActivity);
            assertEquals(0, logged("engagement_app_open"));
            first.resume();
            assertEquals(1, logged("engagement_app_open", "launch_count=1", "user_stage=new"));
            assertEquals(1, logged("engagement_app_first_open"));
            // The first foreground both shows and dismisses the app open ad, with the activity's
            // class name as its source.
            assertEquals(1, logged("open_ad_flow", "action=show_dismissed", "source=Activity"));
            // A second activity started meanwhile is no new foreground.
            ActivityController<Activity> second = open(Activity.class);
            second.resume();
            assertEquals(1, logged("engagement_app_open"));
            first.pause().stop();
            second.pause().stop();
            // Both activities are stopped by hand and the list is cleared, so reset does not stop
            // them a second time. With nothing started, the next open counts as a new foreground.
            started.clear();
            SharedPreferences prefs = AppUtils.getPreferences(app);
            // Moves the stored install time back 2 × 86,400,000 ms. The next open is then a day-2
            // return with launch_count=2, and the ad is skipped because it was shown so recently.
            long twoDays = prefs.getLong("engagement_install_time", 0) - 2 * 86400000L;
            prefs.edit().putLong("engagement_install_time", twoDays).commit();
            open(Activity.class).resume();
            assertEquals(1, logged("engagement_return_open_day_2", "launch_count=2"));
            assertEquals(1, logged("open_ad_flow", "action=show_skipped", "reason=cooldown"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void launcherConsentFlowWithoutConsent() {
        // Without fullStart, the consent form runs and ends with ads blocked; each of these steps
        // is logged exactly once.
        MusicPickerActivity picker = open(MusicPickerActivity.class).get();
        assertEquals(1, logged("ump_flow", "action=request_update_success"));
        assertEquals(1, logged("ump_flow", "action=form_result", "status=ok"));
        assertEquals(1, logged("ump_flow", "action=ads_blocked"));
        // Called directly with false, the failure listener leaves eligibility unpreserved and logs
        // the error code 2 as its status.
        new ConsentInfoListener(picker, false).onConsentInfoUpdateFailure(new ConsentFormError(2, "offline"));
        assertFalse(AdEligibility.preserved);
        assertEquals(1, logged("ump_flow", "action=request_update_failed", "status=2"));
        assertEquals(0, logged("eligibility_preserved"));
        // The same failure with true sets AdEligibility.preserved and logs eligibility_preserved.
        new ConsentInfoListener(picker, true).onConsentInfoUpdateFailure(new ConsentFormError(2, "offline"));
        assertTrue(AdEligibility.preserved);
        assertEquals(1, logged("ump_flow", "action=eligibility_preserved"));
    }

    @Test
    public void launcherWithStoredConsentSkipsTheForm() {
        // With consent stored, the picker does not block ads, and ad setup is reported with source
        // ump_form.
        fullStart(true);
        open(MusicPickerActivity.class);
        assertEquals(0, logged("action=ads_blocked"));
        assertTrue(logged("open_ad_flow", "source=ump_form") > 0);
    }
}
