// Stand-in for the ad helper's consent manager over the consent SDK (User Messaging Platform), which
// can't be had here. No consent form exists: going on hands true to the callback, once per manager
// (the consent update and the screen's own check can both ask).
package consent;

import android.app.Activity;

import common.ConsentState;
import kotlin.jvm.functions.Function1;

public final class ConsentManager {

    public final Activity activity;
    public final ConsentState consentInfo;
    /** The consent request parameters (a model.SessionState). */
    public Object sessionState;
    private boolean done;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInfo = ConsentState.getInstance(activity);
    }

    /** Shows the consent form where one is required (none is here), then goes on with true. */
    public void showForm(Function1<Object, Object> callback) {
        if (!done) {
            done = true;
            callback.invoke(true);
        }
    }
}
