/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): the only version
 * served here (8.4.0) fails at run time against the newer play-services-basement. An analytics
 * service is not rebuilt: this keeps the hits a tracker is asked to send in memory and sends
 * nothing. Only the members this app calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
