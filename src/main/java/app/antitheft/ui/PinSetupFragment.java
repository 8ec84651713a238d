/*
 * Shows the PIN setup page with the same layout as the entry page. Its save button goes to
 * PinSaveListener with action 0, which logs an analytics event and accepts a PIN that is not
 * digits only. The analytics field must be set here, before any click, because the listener reads
 * it on every save.
 */
package app.antitheft.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

public class PinSetupFragment extends Fragment {
    public FirebaseAnalytics analytics;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.fragment_fragment2, viewGroup, false);
        this.analytics = FirebaseAnalytics.getInstance(requireContext());
        Button saveButton = view.findViewById(R.id.btn_save);
        EditText pinText = view.findViewById(R.id.etFragSecond);
        saveButton.setOnClickListener(new PinSaveListener(this, pinText, requireActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit(), 0));
        return view;
    }
}
