/*
 * Application entry point that sets up dependency injection, multidex and a single shared
 * analytics tracker. The tracker is created in onCreate and read through a static getter, so it is
 * null until the application has been created. Multidex errors are rethrown except under a
 * Robolectric test runtime. On low memory, Glide's memory cache is cleared.
 */
package md.simpals.md999;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import md.simpals.md999.mvvm.di.component.ApplicationComponent;
import md.simpals.md999.mvvm.di.component.DaggerApplicationComponent;

public class MainApplication extends DaggerApplication {

    public static final boolean DEVELOPMENT_MODE = false;
    private static final boolean ANALYTICS_INSTANT_SEND = false;
    private static final String ANALYTICS_KEY = "UA-XXXXXX-XX";
    /**
     * Written once in onCreate; callers that run earlier get null from getTracker.
     */
    private static AnalyticsTracker analyticsTracker;

    public static AnalyticsTracker getTracker() {
        return analyticsTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        analyticsTracker = new AnalyticsTracker(this);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the application component, injects this application with it, and returns it as
        // the injector that Dagger uses for the activities and fragments beneath it.
        ApplicationComponent component = DaggerApplicationComponent.builder()
                .application(this)
                .build();
        component.inject(this);
        return component;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run right after the base context is attached, before any class outside the main dex
        // is loaded.
        try {
            MultiDex.install(MainApplication.this);
        } catch (RuntimeException ex) {
            // Robolectric is detected only by whether its class can be loaded; on a device the
            // lookup throws and the flag stays false, so the original exception is rethrown.
            boolean isRobolectric = false;
            try {
                isRobolectric = Class.forName("org.robolectric.Robolectric") != null;
            } catch (ClassNotFoundException ignored) {
            }

            if (!isRobolectric) {
                throw ex;
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Any failure while clearing the image cache is ignored, so low-memory handling can
            // never crash the app.
            Glide.get(MainApplication.this).clearMemory();
        } catch (Exception ignore) {

        }
    }

    public static class AnalyticsTracker {
        private static final String TAG = "AnalyticsTracker";
        private static final int INSTANT_SEND_PERIOD = 5;
        private Tracker googleTracker;

        private AnalyticsTracker(Context context) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
            // In dry-run mode hits are built but not sent; the flag is false here, so hits are
            // sent.
            ga.setDryRun(DEVELOPMENT_MODE);
            googleTracker = ga.newTracker(ANALYTICS_KEY);
        }

        /**
         * Sets the screen name only for this single screen-view hit, then clears it so that later
         * hits from the shared tracker do not carry it.
         */
        public void sendScreenAccessed(String screenName) {
            googleTracker.setScreenName(screenName);
            googleTracker.send(new HitBuilders.ScreenViewBuilder().build());
            googleTracker.setScreenName(null);
        }
    }
}
