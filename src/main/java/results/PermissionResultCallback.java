package results;

import androidx.activity.result.ActivityResultCallback;

import com.norlafen.antitheft.activities.ChargerRemovalAlert;

/**
 * Result of a screen's permission request, by kind:
 * 9: ChargerRemovalAlert; without the grant the charger-removal switch goes back off.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public final Object owner;
    public final int kind;

    public PermissionResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (kind) {
            default:
                if (!granted) {
                    ChargerRemovalAlert.pluginSwitch.setChecked(false);
                }
                break;
        }
    }
}
