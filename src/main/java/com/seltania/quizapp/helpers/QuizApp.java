package com.seltania.quizapp.helpers;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.seltania.quizapp.R;

/**
 * The application; it holds the one analytics tracker that the screens send their events to.
 */
public class QuizApp extends Application {

    private Tracker tracker;

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
        }
        return tracker;
    }
}
