// Stand-in for the ad helper's "consent information updated" listener over the consent SDK (User
// Messaging Platform), which can't be had here. Kind 1: load and show the consent form if one is
// required (never, here), then go on through the consent manager.
package callbacks;

import consent.ConsentManager;
import kotlin.jvm.functions.Function1;

public final class ConsentCallback {

    public final int kind;
    public final ConsentManager manager;
    public final Function1<Object, Object> callback;

    public ConsentCallback(int kind, ConsentManager manager, Function1<Object, Object> callback) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }

    public void onConsentInfoUpdateSuccess() {
        manager.showForm(callback);
    }
}
