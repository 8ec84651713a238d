/*
 * Click listener whose fixed kind decides how a back button leaves the screen. It either delegates
 * to the activity's own back handling or opens MainActivity and finishes the current screen.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.activities.MainActivity;

/**
 * Back buttons drawn in a screen, by kind:
 * 7: the back image of IntruderImagesActivity and WifiDisconnector, which does what the Back key
 *    does there.
 * 9: Uninstalinformation's button, which opens the main menu and closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kinds other than 7 and 9 do nothing on click.
        switch (kind) {
            case 7:
                activity.onBackPressed();
                break;
            case 9:
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing after startActivity removes this screen from the back stack, so Back
                // from the main menu does not return to it.
                activity.finish();
                break;
        }
    }
}
