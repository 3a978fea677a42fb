/*
 * Sets up the process and drives engagement analytics and app-open ads from it. onCreate restores
 * the theme and the consent and ad-free flags. Outside a test harness it also creates analytics,
 * counts launches, syncs consent with the consent SDK, registers for activity and process
 * lifecycle callbacks and creates the AppOpenAdManager. On each process foreground,
 * onMoveToForeground records engagement events, which EngagementTracker holds under its lock until
 * an activity has resumed. It then tries to show a cached ad on currentActivity through a row of
 * gates. Both logging helpers do nothing while analytics is unset.
 */
package com.zalledex.ringtone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityHelper;
import unnamed.AdConfig;
import unnamed.AppDispatchers;
import unnamed.AppOpenAdManager;
import unnamed.AppOpenContentCallback;
import unnamed.AppProcessOwner;
import unnamed.AppTask;
import unnamed.AppUtils;
import unnamed.Block;
import unnamed.BlockTask;
import unnamed.BundleUtils;
import unnamed.CoroutineUtils;
import unnamed.EmptyEventList;
import unnamed.EngagementTracker;
import unnamed.LifecycleEvent;
import unnamed.LifecycleWatcher;
import unnamed.MainDispatcherLoader;
import unnamed.NumberParser;
import unnamed.OnLifecycle;
import unnamed.PendingEvent;
import unnamed.RateManager;
import unnamed.ReadySignal;
import unnamed.RuntimeUtils;
import unnamed.ShowCallback;
import unnamed.Signals;
import unnamed.StartupTask;
import unnamed.StringMatcher;
import unnamed.TaskScope;
import unnamed.ThemeManager;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleWatcher
{
    public static final int initialValue = 0;
    /**
     * Last activity started while no ad was showing; the foreground handler shows the ad on it.
     */
    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Makes the startup block in onCreate run at most once.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final TaskScope appScope =
            RuntimeUtils.createScope(CoroutineUtils.plus(ActivityHelper.newJob(), AppDispatchers.defaultDispatcher));
    /**
     * Compared with the current time for the 30-second show cooldown; volatile, so reads on any
     * thread see the latest write.
     */
    public volatile long lastAdShownTime = 0L;
    /**
     * Tested by initializeAds and runWhenReady to choose between acting right away and launching a
     * task on appScope.
     */
    public final ReadySignal adsReadiness = Signals.create();
    /**
     * Read and cleared by onMoveToForeground to skip one foreground; any resumed activity also
     * clears it.
     */
    public final AtomicBoolean skipNextForeground = new AtomicBoolean(false);
    public long coldStartDelayMs = 0L;

    /**
     * Bit 2 of mask drops reason and bit 4 drops source, so mask 4 logs action and reason, and
     * mask 6 logs action only.
     */
    public static void logAdEventWithDefaults(
            MyApplication application,
            String action,
            String reason,
            String source,
            int mask) {
        application.logAdEvent(
                action,
                (mask & 2) != 0 ? null : reason,
                (mask & 4) != 0 ? null : source);
    }

    /**
     * Stops with a logged reason when ads are off or consent is missing. If readiness has already
     * completed, it only asks the manager to load an ad for the application. Otherwise it logs the
     * request and launches an AppTask on appScope.
     */
    public final void initializeAds(String source) {
        if (AdConfig.adFree) {
            logAdEvent("init_skipped", "ad_free", source);
            return;
        }

        if (!AdConfig.hasUserConsent) {
            logAdEvent("init_skipped", "no_consent", source);
            return;
        }

        if (adsReadiness.isCompleted()) {
            logAdEvent("init_already_ready", null, source);
            AppOpenAdManager manager = appOpenAdManager;
            if (manager != null) {
                manager.loadAd(manager.application);
            } else {
                RuntimeUtils.throwUninitialized("appOpenAdManager");
                throw null;
            }
            return;
        }

        logAdEvent("init_requested", null, source);

        CoroutineUtils.launch(appScope, null, null, new AppTask(
                this,
                source,
                null,
                21), 3);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // The theme preference is a string defaulting to "-1", and a null result from
            // parseIntOrNull also gives -1; the value is kept in AdConfig.themeMode and applied.
            String value = AppUtils.getPreferences(this).getString("theme_list_preference", "-1");
            Integer parsedTheme = value != null ? NumberParser.parseIntOrNull(value) : null;
            final int theme = parsedTheme != null ? parsedTheme : -1;
            AdConfig.themeMode = theme;
            ThemeManager.applyNightMode(theme);
        } catch (Exception e) {
            Log.w("MyApplication", "Failed to initialize theme preference, using default", e);
            ThemeManager.applyNightMode(-1);
        }
        try {
            SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            // A read failure leaves the AdConfig flags as they were.
            AdConfig.hasUserConsent = prefs.getBoolean("has_user_consent", false);
            AdConfig.adFree = prefs.getBoolean("ad_free", false);
        } catch (Exception e) {
            Log.w("MyApplication", "Failed to restore user consent state", e);
        }
        // Under Robolectric or a test harness, analytics and ads are skipped.
        if ("robolectric".equals(Build.FINGERPRINT) || ActivityManager.isRunningInTestHarness()) {
            AdConfig.adFree = true;
        } else {
            // Analytics is created only here, so under a test harness logAdEvent and
            // logConsentEvent return without logging.
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            SharedPreferences prefs = RateManager.provider.get(this).preferences;
            // Incremented once per process start: a stored 4 becomes 5.
            int launches = prefs.getInt("rate_launch_count", 0) + 1;
            prefs.edit().putInt("rate_launch_count", launches).apply();
            Log.d("RateManager", "Launch count: " + launches);

            try {
                // The consent SDK's canRequestAds overrides the saved flag; only a mismatch is
                // stored and logged, and on failure the restored flag stays.
                final boolean canRequestAds = zza.zza(this).zzb().canRequestAds();
                if (canRequestAds != AdConfig.hasUserConsent) {
                    AdConfig.hasUserConsent = canRequestAds;
                    final SharedPreferences consentPrefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                    consentPrefs.edit().putBoolean("has_user_consent", canRequestAds).apply();
                    logConsentEvent("sync_state", canRequestAds ? "eligible" : "blocked");
                }
            } catch (Exception e) {
                Log.w("MyApplication", "Failed to sync UMP consent state", e);
                logConsentEvent("sync_failed", "error");
            }
            // Activity callbacks start after onCreate returns, by which time appOpenAdManager
            // below exists, as onActivityStarted requires.
            registerActivityLifecycleCallbacks(this);

            if (!initStarted.getAndSet(true)) {
                CoroutineUtils.launch(appScope, null, null, new StartupTask(this, null, 4), 3);

                // Both checks true give 500 ms, needsStartDelay alone gives 300 ms, and otherwise
                // 0.
                coldStartDelayMs = AppUtils.needsStartDelay(this) && AppUtils.needsLongStartDelay(this)
                        ? 500L
                        : AppUtils.needsStartDelay(this) ? 300L : 0L;

                final AppProcessOwner processLifecycleOwner = AppProcessOwner.instance;
                // Observing the process lifecycle is what delivers onMoveToForeground.
                processLifecycleOwner.registry.addObserver(this);
                appOpenAdManager = new AppOpenAdManager(this);
                // The manager is created first because initializeAds may use it.
                if (AdConfig.hasUserConsent && !AdConfig.adFree) {
                    logConsentEvent("startup_restore", "eligible");
                    initializeAds("startup_restore");
                } else {
                    logConsentEvent("startup_restore", "blocked");
                }
            }
        }
    }

    /**
     * Each consent event carries source app_on_create and the consent flag as it stands when
     * logged.
     */
    public final void logConsentEvent(String action, String status) {
        final FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            return;
        }

        final Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("status", status);
        params.putString("source", "app_on_create");
        params.putString("eligible", String.valueOf(AdConfig.hasUserConsent));
        analytics.logEvent("ump_flow", params);
    }

    /**
     * When readiness is complete, the block runs through a BlockTask on the main dispatcher's
     * immediate variant; otherwise an AppTask carrying the block is launched on appScope.
     */
    public final void runWhenReady(Block block ) {
        if (adsReadiness.isCompleted()) {
            CoroutineUtils.launch(appScope, MainDispatcherLoader.mainDispatcher.immediate, null, new BlockTask(
                    block,
                    null,
                    0), 2);
        } else {
            CoroutineUtils.launch(appScope, null, null, new AppTask(
                    this,
                    block,
                    null,
                    22), 3);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Context applicationContext = getApplicationContext();
        List events;
        // Release events queued before any activity was resumed.
        synchronized (EngagementTracker.lock) {
            EngagementTracker.resumed = true;
            if (!EngagementTracker.pending.isEmpty()) {
                events = EngagementTracker.pending;
                EngagementTracker.pending = EmptyEventList.instance;
            } else {
                events = EmptyEventList.instance;
            }
        }
        if (!events.isEmpty()) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(applicationContext);
            for (PendingEvent event : (List<PendingEvent>) events) {
                analytics.logEvent(event.name, event.params);
            }
        }
        skipNextForeground.getAndSet(false);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        final AppOpenAdManager manager = appOpenAdManager;
        if (manager != null) {
            // Activities started while an ad is showing are not recorded, so currentActivity stays
            // on the one the ad was shown over.
            if (!manager.isShowingAd) {
                this.currentActivity = activity;
            }
        } else {
            RuntimeUtils.throwUninitialized("appOpenAdManager");
            throw null;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @OnLifecycle(LifecycleEvent.ON_START)
    public final void onMoveToForeground() {
        // getAndSet consumes the flag, so one setting skips one foreground.
        if (skipNextForeground.getAndSet(false)) {
            logAdEventWithDefaults(this, "show_skipped", "internal_navigation", null, 4);
            return;
        }

        Context applicationContext = getApplicationContext();
        SharedPreferences preferences = AppUtils.getPreferences(applicationContext);
        SharedPreferences.Editor editor = preferences.edit();
        long now = System.currentTimeMillis();
        ArrayList<PendingEvent> events = new ArrayList<>();
        long installTime = preferences.getLong("engagement_install_time", 0L);
        // A zero install time marks the first foreground ever; now is stored, so later opens count
        // days from it.
        boolean firstOpen = installTime == 0L;
        if (firstOpen) {
            editor.putLong("engagement_install_time", now)
                    .putBoolean("engagement_first_open_tracked", true);
            installTime = now;
        }
        int launchCount = preferences.getInt("engagement_launch_count", 0) + 1;
        editor.putInt("engagement_launch_count", launchCount);
        TimeZone zone = TimeZone.getDefault();
        long daysSinceInstall;
        // Days are calendar-day indexes in the default time zone, not 24-hour spans, and a
        // negative result counts as day 0: install day 100 and today 102 give 2.
        if (installTime > 0L) {
            long installDay = EngagementTracker.dayIndex(installTime, zone);
            daysSinceInstall = EngagementTracker.dayIndex(now, zone) - installDay;
            if (daysSinceInstall < 0L) {
                daysSinceInstall = 0L;
            }
        } else {
            daysSinceInstall = 0L;
        }
        String userStage = EngagementTracker.userStage(preferences);
        Bundle openParams = new Bundle();
        openParams.putString("source", "process_foreground");
        openParams.putString("user_stage", userStage);
        openParams.putLong("days_since_install", daysSinceInstall);
        openParams.putLong("launch_count", launchCount);
        events.add(new PendingEvent("engagement_app_open", openParams));
        if (firstOpen) {
            Bundle params = new Bundle();
            params.putString("source", "process_foreground");
            params.putString("user_stage", userStage);
            events.add(new PendingEvent("engagement_app_first_open", params));
        }
        // The day-2 and day-7 events fire at most once each, and only on a foreground that falls
        // on exactly that day.
        if (!preferences.getBoolean("engagement_d2_tracked", false) && daysSinceInstall == 2L) {
            Bundle params = new Bundle();
            params.putString("source", "process_foreground");
            params.putString("user_stage", userStage);
            params.putLong("launch_count", launchCount);
            events.add(new PendingEvent("engagement_return_open_day_2", params));
            editor.putBoolean("engagement_d2_tracked", true);
        }
        if (!preferences.getBoolean("engagement_d7_tracked", false) && daysSinceInstall == 7L) {
            Bundle params = new Bundle();
            params.putString("source", "process_foreground");
            params.putString("user_stage", userStage);
            params.putLong("launch_count", launchCount);
            events.add(new PendingEvent("engagement_return_open_day_7", params));
            editor.putBoolean("engagement_d7_tracked", true);
        }
        // Preference changes are saved before the events are queued or sent.
        editor.apply();
        List ready;
        // Events are sent right away only once an activity has been resumed.
        synchronized (EngagementTracker.lock) {
            // The new list replaces whatever was pending; it is sent now only if an activity has
            // resumed, and otherwise onActivityResumed sends it.
            EngagementTracker.pending = events;
            if (EngagementTracker.resumed && !EngagementTracker.pending.isEmpty()) {
                ready = EngagementTracker.pending;
                EngagementTracker.pending = EmptyEventList.instance;
            } else {
                ready = EmptyEventList.instance;
            }
        }
        if (!ready.isEmpty()) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(applicationContext);
            for (PendingEvent event : (List<PendingEvent>) ready) {
                analytics.logEvent(event.name, event.params);
            }
        }

        // Ad gates run in order: ad-free, consent, 30-second cooldown, VoiceChanger activity, then
        // a fresh cached ad; each skip is logged with its reason and no source.
        final Activity activity = currentActivity;
        if (activity != null) {
            final AppOpenAdManager adManager = appOpenAdManager;
            if (adManager == null) {
                RuntimeUtils.throwUninitialized("appOpenAdManager");
                throw null;
            }
            final ShowCallback callbacks = new ShowCallback(1);

            if (AdConfig.adFree) {
                logAdEventWithDefaults(adManager.application, "show_skipped", "ad_free", null, 4);
                return;
            }

            if (!AdConfig.hasUserConsent) {
                // Without consent, any cached ad and load state are dropped.
                adManager.appOpenAd = null;
                adManager.isLoadingAd = false;
                adManager.loadScheduled = false;
                logAdEventWithDefaults(adManager.application, "show_skipped", "no_consent", null, 4);
                return;
            }

            long currentTime = System.currentTimeMillis();
            if (currentTime - adManager.application.lastAdShownTime < 30000L) {
                logAdEventWithDefaults(adManager.application, "show_skipped", "cooldown", null, 4);
                return;
            }

            String className = activity.getClass().getSimpleName();
            // Activities whose simple class name matches VoiceChanger never get the ad.
            if (StringMatcher.matches(className, "VoiceChanger", false)) {
                logAdEventWithDefaults(adManager.application, "show_skipped", "voice_changer", null, 4);
                return;
            }

            // If an ad is already showing, nothing more happens.
            if (!adManager.isShowingAd) {
                // A cached ad is shown only if it was loaded less than 14400000 ms (four hours)
                // ago; isShowingAd is set before show, so activities started during the show are
                // not recorded.
                if (adManager.appOpenAd != null && (new Date().getTime() - adManager.loadTime) < 14400000L) {
                    adManager.appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(adManager, callbacks, activity, adManager.application));
                    adManager.isShowingAd = true;
                    adManager.appOpenAd.show(activity);
                    return;
                } else {
                    // A missing or stale ad starts a load using the current activity.
                    logAdEventWithDefaults(adManager.application, "show_skipped", "no_ad", null, 4);
                    adManager.loadAd(activity);
                    return;
                }
            }
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Cancels appScope, the scope every task here is launched on.
        RuntimeUtils.cancelScope(appScope);
    }

    /**
     * Logs open_ad_flow with action always and with reason and source only when they are non-null.
     */
    public final void logAdEvent(String action, String reason, String source) {
        final FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            return;
        }

        final Bundle params = BundleUtils.bundleOf("action", action);
        if (reason != null) {
            params.putString("reason", reason);
        }
        if (source != null) {
            params.putString("source", source);
        }
        analytics.logEvent("open_ad_flow", params);
    }
}
