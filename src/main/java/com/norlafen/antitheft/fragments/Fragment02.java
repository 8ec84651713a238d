/*
 * Collects a PIN from a text field and, on Save, stores it as "password" in the private
 * "prefrences" preferences file, then opens MainActivity. Empty input or input shorter than four
 * characters only shows a toast and stays on this screen.
 */
package com.norlafen.antitheft.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MainActivity;
import util.PrefManager;

public class Fragment02 extends Fragment {

    public Fragment02() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        if (container == null) {
            // With no parent container there is nothing to attach to, so no view is built and no
            // listener is set.
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);

        Button saveBtn = view.findViewById(R.id.btn_save);
        final EditText pasEditText = view.findViewById(R.id.etFragSecond);
        SharedPreferences prefs = requireActivity().getSharedPreferences(
                "prefrences", Context.MODE_PRIVATE);

        // One editor is taken when the view is built and reused by every Save click.
        SharedPreferences.Editor editor = prefs.edit();
        saveBtn.setOnClickListener (new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String password = pasEditText.getText().toString();
                if (!password.isEmpty()) {
                    // Empty text was already handled by the outer check. Only the lower bound is
                    // tested here: "12" is rejected, while "1234" or "123456" passes.
                    if (password.length() < 4) {
                        Toast.makeText(requireActivity(), "Password length must be 4 digit.", Toast.LENGTH_SHORT).show();
                    } else {
                        editor.putString ("password",password);
                        // apply writes in the background, but the in-memory value is already
                        // updated before launchHomeScreen runs.
                        editor.apply();
                        launchHomeScreen();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Runs only after a valid password is stored. The first-launch flag is cleared before
     * MainActivity starts, and the hosting activity is not finished here.
     */
    private void launchHomeScreen() {
        new PrefManager(getContext()).setFirstTimeLaunch(false);
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    public static Fragment02 newInstance() {
        return new Fragment02();
    }
}
