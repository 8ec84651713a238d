/*
 * An abstract base that passes its context, looper, int and two callback objects straight to the
 * superclass constructor.
 */
package app.ads.click;

import android.content.Context;
import android.os.Looper;

public abstract class BaseServiceClient extends com.google.android.gms.common.internal.g_2 {
    public BaseServiceClient(Context context, Looper looper, int i,
            com.google.android.gms.common.internal.b_2 callbacks,
            com.google.android.gms.common.internal.c_2 listener) {
        super(context, looper, i, callbacks, listener);
    }
}
