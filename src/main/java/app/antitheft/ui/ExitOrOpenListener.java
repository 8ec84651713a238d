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

    public ExitOrOpenListener(WelcomeFragment welcomeFragment, int which) {
        this.which = which;
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 closes the app; every other value, including negative ones, builds an Intent for
        // MainActivity.
        switch (which) {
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
