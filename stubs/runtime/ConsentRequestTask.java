// Stand-in for the consent SDK's consent information update task (User Messaging Platform), which
// can't be had here. It updates the local consent information and reports success.
package runtime;

import android.app.Activity;

import callbacks.ConsentCallback;
import common.ConsentLoader;
import consent.ConsentFailureListener;
import model.SessionState;

public final class ConsentRequestTask implements Runnable {

    public final ConsentLoader loader;
    public final Activity activity;
    public final SessionState parameters;
    public final ConsentCallback onSuccess;
    public final ConsentFailureListener onFailure;
    /** 3: request a consent information update (the only kind the app runs). */
    public final int kind;

    public ConsentRequestTask(ConsentLoader loader, Activity activity, SessionState parameters, ConsentCallback onSuccess, ConsentFailureListener onFailure, int kind) {
        this.loader = loader;
        this.activity = activity;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always reports success and ignores parameters and kind; the User Messaging Platform's
        // update may fail and call its failure listener instead.
        loader.update();
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
