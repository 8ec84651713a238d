/*
 * Completion callback for a Play services Task that carries no result. The kind given to the
 * constructor picks what onComplete does, and the owner only supplies the log tag; any kind other
 * than 10 ignores the outcome.
 */
package common;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Reports how a messaging topic subscription ended. Kind 10: the screen that asked (owner) logs
 * whether it subscribed.
 */
public final class SubscriptionListener implements OnCompleteListener<Void> {

    public final Object owner;
    public final int kind;

    public SubscriptionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Void> task) {
        switch (kind) {
            case 10:
                // The tag is the owner's runtime class, so a subclass logs under its own simple
                // name.
                String tag = owner.getClass().getSimpleName();
                if (task.isSuccessful()) {
                    Log.d(tag, "Subscribed to topic");
                } else {
                    Log.d(tag, "Topic subscription failed");
                }
                break;
            default:
                break;
        }
    }
}
