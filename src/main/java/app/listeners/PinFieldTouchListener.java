/*
 * For kind 2, a touch makes ChangePinCode's PIN cursor visible; the touch is never consumed, and
 * other kinds do nothing.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.norlafen.antitheft.activities.ChangePinCode;

/**
 * The app's touch listener; kind selects the role and the type of owner.
 * Kind 2: touching ChangePinCode's PIN field shows its cursor; the touch then goes on to the
 * field as usual (focus and keyboard).
 */
public final class PinFieldTouchListener implements View.OnTouchListener {
    /**
     * Must be a ChangePinCode when kind is 2, or the cast throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public PinFieldTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2:
                ((ChangePinCode) owner).pinEditText.setCursorVisible(true);
                return false;
        }
        return false;
    }
}
