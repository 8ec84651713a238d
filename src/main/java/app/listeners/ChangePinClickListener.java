/*
 * Dispatches clicks to an owner screen by kind: only kind 6 is handled, closing ChangePinCode, and
 * every other kind does nothing.
 */
package app.listeners;

import android.view.View;

import com.norlafen.antitheft.activities.ChangePinCode;

/**
 * The app's click listener for several screens; kind selects the role and the type of owner.
 * Kind 6: ChangePinCode's back image closes the screen.
 */
public final class ChangePinClickListener implements View.OnClickListener {
    /**
     * Cast to ChangePinCode for kind 6; any other type there throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public ChangePinClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6:
                ((ChangePinCode) owner).finish();
                return;
        }
    }
}
