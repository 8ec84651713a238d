package androidx.appcompat.widget;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.norlafen.antitheft.activities.ChangePinCode;

/**
 * The app's click listener for several screens (not an AppCompat class); kind selects the
 * role and the types of w (the screen; StartWhistleServiceTask reads it as host.w) and extra.
 * Kind 2: ChangePinCode's Save button (extra = editor on "prefrences"): an empty field is refused
 * with a message, otherwise the PIN is stored under "password" and the screen closes.
 */
public final class c_2 implements View.OnClickListener {
    public final Object w;
    public final Object extra;
    public final int kind;

    public c_2(Object owner, Object extra, int kind) {
        this.w = owner;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ChangePinCode changePinCode = (ChangePinCode) w;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
                String pin = changePinCode.pinEditText.getText().toString();
                if (pin.isEmpty()) {
                    Toast.makeText(changePinCode, "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                editor.putString("password", pin);
                editor.apply();
                changePinCode.finish();
                return;
        }
    }
}
