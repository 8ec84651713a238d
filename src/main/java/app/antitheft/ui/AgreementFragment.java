/*
 * Builds the agreement page of the starting pager and wires its decline and agree buttons to
 * AgreementClickListener with actions 0 and 1. pagerPosition is static and is written by that
 * listener, so every instance shares it.
 */
package app.antitheft.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.R;

public class AgreementFragment extends Fragment {
    public static int pagerPosition;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle bundle) {
        // A null container means there is no parent to inflate into, so no view is created.
        if (viewGroup == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.fragment_fragment1, viewGroup, false);
        Button declineButton = view.findViewById(R.id.decline);
        // View.INVISIBLE, matching the agree button below, so both keep their space.
        declineButton.setVisibility(View.INVISIBLE);
        declineButton.setOnClickListener(new AgreementClickListener(this, 0));
        Button agreeButton = view.findViewById(R.id.agree);
        agreeButton.setVisibility(View.INVISIBLE);
        agreeButton.setOnClickListener(new AgreementClickListener(this, 1));
        return view;
    }
}
