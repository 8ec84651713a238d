/*
 * Builds the welcome page from the agreement layout. Decline closes the app and agree opens
 * MainActivity, both through ExitOrOpenListener. The agree button is set to GONE, so unlike on the
 * agreement page it takes no space, and its text is changed to "ok".
 */
package app.antitheft.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.R;

public class WelcomeFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.fragment_fragment1, viewGroup, false);
        Button declineButton = view.findViewById(R.id.decline);
        declineButton.setVisibility(View.INVISIBLE);
        declineButton.setOnClickListener(new ExitOrOpenListener(this, 0));
        Button agreeButton = view.findViewById(R.id.agree);
        agreeButton.setVisibility(View.GONE);
        agreeButton.setText("ok");
        agreeButton.setOnClickListener(new ExitOrOpenListener(this, 1));
        return view;
    }
}
