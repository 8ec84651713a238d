/*
 * Collects a PIN from a text field and, on save, stores it under "password" in the private
 * "prefrences" preferences, marks the first launch as done and opens MainActivity. Empty input or
 * input shorter than 4 characters shows a toast and stores nothing. One preferences editor is
 * obtained when the view is created, and every save click writes through it.
 */
package com.norlafen.antitheft;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.activities.MainActivity;

import java.util.Objects;

import util.PrefManager;

public class Fragment02 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no layout is inflated and the
        // fragment has no view.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);

        // button click
        Button boton = view.findViewById(R.id.btn_save);

        EditText pas = view.findViewById(R.id.etFragSecond);

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        final SharedPreferences.Editor editor = Objects.requireNonNull(getActivity())
                .getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();




        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spas = pas.getText().toString();

                // Empty text and text under 4 characters are rejected separately; for example
                // "123" gets the length toast, while "12345" passes and is stored whole.
                if (!spas.isEmpty()) {
                    if (spas.length()<4){
                        Toast.makeText(getActivity(),"Password length must be 4 digit.",Toast.LENGTH_SHORT).show();

                    }else {
                        editor.putString("password",spas);
                        // apply writes in the background, so the home screen starts without
                        // waiting for the write to finish.
                        editor.apply();

                        launchHomeScreen();


                    }
                }else {
                    Toast.makeText(getActivity(),"Please enter pin code first.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Sets the PrefManager first-time-launch flag to false before starting MainActivity; the
     * hosting activity is not finished here.
     */
    private void launchHomeScreen() {
        new PrefManager(getContext()).setFirstTimeLaunch(false);
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    static Fragment02 newInstance() {
        return new Fragment02();
    }
}
