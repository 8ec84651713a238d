/*
 * Holder for the ringtone screen's cancel and save buttons, its seven tone radios and its tone
 * label. The constructor stores each of these in a final public field.
 */
package binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout activity_ring_tone that RingToneActivity keeps (the root and the ad
 * container are only checked for).
 */
public final class ActivityRingToneBinding {
    public final Button btnCancel;
    public final Button btnSave;
    public final RadioButton radio1;
    public final RadioButton radio2;
    public final RadioButton radio3;
    public final RadioButton radio4;
    public final RadioButton radio5;
    public final RadioButton radio6;
    public final RadioButton radio7;
    public final TextView tvTone;

    /**
     * rootView and adNativeRingtone are accepted but not stored, so a caller needing them must
     * keep its own reference.
     */
    public ActivityRingToneBinding(ConstraintLayout rootView, FrameLayout adNativeRingtone, Button btnCancel, Button btnSave,
                                   RadioButton radio1, RadioButton radio2, RadioButton radio3, RadioButton radio4,
                                   RadioButton radio5, RadioButton radio6, RadioButton radio7, TextView tvTone) {
        // Only the ten arguments after the first two become fields; there are no null checks, so a
        // missing view fails only when its field is used.
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radio4 = radio4;
        this.radio5 = radio5;
        this.radio6 = radio6;
        this.radio7 = radio7;
        this.tvTone = tvTone;
    }
}
