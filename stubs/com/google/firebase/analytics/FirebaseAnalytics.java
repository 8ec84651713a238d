// Stand-in for Firebase Analytics, which can't be had here: it keeps and logs the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The events logged so far, as "name" or "name {bundle}". */
    public final List<String> events = new ArrayList<>();

    /**
     * The context is ignored; one instance lives for the whole process.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String event = params == null ? name : name + " " + params;
        events.add(event);
        Log.d("FirebaseAnalytics", event);
    }
}
