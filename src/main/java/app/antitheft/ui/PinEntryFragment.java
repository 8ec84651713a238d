/*
 * Shows the PIN entry page. Its save button goes to PinSaveListener with action 1, the digits-only
 * path, along with an editor on the "prefrences" store where the PIN is written.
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

import com.norlafen.antitheft.R;

public class PinEntryFragment extends Fragment {
    public static final int pageIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.fragment_fragment2, viewGroup, false);
        Button saveButton = view.findViewById(R.id.btn_save);
        EditText pinText = view.findViewById(R.id.etFragSecond);
        // The editor is opened once, when the view is built, and every save click reuses it.
        saveButton.setOnClickListener(new PinSaveListener(this, pinText, requireActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit(), 1));
        return view;
    }
}
