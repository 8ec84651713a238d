/*
 * Collects a PIN from a text field and, when save is pressed, writes it as "password" into the
 * private "prefrences" preferences, clears the first-time-launch flag and starts MainActivity.
 * Empty input and input under 4 characters each get their own toast and nothing is stored. The
 * preferences editor is created once per view creation and reused by every click.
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

public class Fragment2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No container means the fragment is not being attached to a parent, so no view is
        // inflated.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);

        // button click
        Button boton = view.findViewById(R.id.btn_save);

        EditText pas = view.findViewById(R.id.etFragSecond);

        // Throws if the fragment has no activity when its view is created.
        final SharedPreferences.Editor editor = Objects.requireNonNull(getActivity())
                .getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();




        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spas = pas.getText().toString();

                // Checks are ordered: emptiness first, then length; "ab" gets the length toast,
                // "abcd" is saved.
                if (!spas.isEmpty()) {
                    if (spas.length()<4){
                        Toast.makeText(getActivity(),"Password length must be 4 digit.",Toast.LENGTH_SHORT).show();

                    }else {
                        editor.putString("password",spas);
                        // apply is asynchronous, so the launch below does not wait for the write.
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
     * PrefManager is told the first launch is over before MainActivity starts; this fragment's
     * activity stays alive.
     */
    private void launchHomeScreen() {
        new PrefManager(getContext()).setFirstTimeLaunch(false);
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    static Fragment2 newInstance() {
        return new Fragment2();
    }
}
