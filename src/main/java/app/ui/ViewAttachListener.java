/*
 * One-shot listener that unregisters itself on the first window attach and then passes the view to
 * f0_2.c.
 */
package app.ui;

import android.view.View;

import java.util.WeakHashMap;

import p0.f0_2;
import p0.u0_2;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removing itself first makes the handler run once per registration.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap weakHashMap = u0_2.a;
        f0_2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
