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
        if (viewGroup == null) {
            return null;
        }
        // Reuses the welcome screen's layout, with the same decline and agree buttons.
        View inflate = layoutInflater.inflate(R.layout.fragment_fragment1, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.decline);
        // 0 ^ 4 is 4, View.INVISIBLE, matching the agree button below, so both keep their space.
        button.setVisibility(0 ^ 4);
        button.setOnClickListener(new AgreementClickListener(this, 0));
        Button button2 = (Button) inflate.findViewById(R.id.agree);
        button2.setVisibility(4);
        button2.setOnClickListener(new AgreementClickListener(this, 1));
        return inflate;
    }
}
