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
        // With no container, no view is built and null is returned.
        if (viewGroup == null) {
            return null;
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_fragment1, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.decline);
        // 4 is View.INVISIBLE, which keeps the button's space; the agree button below uses 8,
        // View.GONE, which frees it.
        button.setVisibility(4);
        button.setOnClickListener(new ExitOrOpenListener(this, 0));
        Button button2 = (Button) inflate.findViewById(R.id.agree);
        button2.setVisibility(8);
        button2.setText("ok");
        button2.setOnClickListener(new ExitOrOpenListener(this, 1));
        return inflate;
    }
}
