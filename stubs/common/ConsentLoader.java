// Stand-in for the consent SDK's request loader (User Messaging Platform), which can't be had here.
// Nothing is fetched: a request runs at once on the calling thread and records that no consent
// is required.
package common;

import java.util.concurrent.Executor;

public final class ConsentLoader {

    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    private final ConsentState state;

    ConsentLoader(ConsentState state) {
        this.state = state;
    }

    /** Brings the consent information up to date: with no form to show, consent is not required. */
    public void update() {
        synchronized (state.lock) {
            state.updated = true;
        }
    }
}
