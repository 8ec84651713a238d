// Stand-in for the consent SDK's consent information (User Messaging Platform), which can't be had
// here. There is no consent server and no form: once the app has asked for an update, consent is
// "not required" and ads may be requested.
package common;

import android.content.Context;

public final class ConsentState {

    private static ConsentState instance;

    public final Object lock = new Object();
    /** Set by the app, under lock, when it asks for a consent information update. */
    public boolean ready;
    public final ConsentLoader loader = new ConsentLoader(this);
    boolean updated;

    public static synchronized ConsentState getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentState();
        }
        return instance;
    }

    /** True once the consent information is up to date (no consent is required here). */
    public boolean canRequestAds() {
        synchronized (lock) {
            return updated;
        }
    }
}
