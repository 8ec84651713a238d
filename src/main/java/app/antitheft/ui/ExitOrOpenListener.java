package app.antitheft.ui;

import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.activities.MainActivity;

/**
 * Click handler for the welcome screen buttons: action 0 closes the app, any other action opens the main screen.
 */
public final class ExitOrOpenListener implements View.OnClickListener {
    public final int which;
    public final WelcomeFragment welcomeFragment;

    public ExitOrOpenListener(WelcomeFragment welcomeFragment, int i) {
        this.which = i;
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        WelcomeFragment welcomeFragment = this.welcomeFragment;
        // Only 0 closes the app; every other value, including negative ones, builds an Intent for
        // MainActivity.
        switch (i) {
            case 0:
                welcomeFragment.requireActivity().finish();
                // System.exit ends the whole process, so the return below is never reached.
                System.exit(0);
                return;
            default:
                welcomeFragment.startActivity(new Intent(welcomeFragment.getContext(), MainActivity.class));
                return;
        }
    }
}
