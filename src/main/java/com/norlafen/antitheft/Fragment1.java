/*
 * Shows an agreement page with decline and agree buttons, both made invisible when the view is
 * created. Decline finishes the host activity and ends the process. Agree saves "agree" = true in
 * the "prefrences" preferences and moves StartingActivity's shared viewPager forward one page
 * while the next index is below 2. Past that point it checks for a stored "password" and shows a
 * toast if there is none. The static current holds the last index computed, shared by all
 * instances.
 */
package com.norlafen.antitheft;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class Fragment1 extends Fragment {

    public Fragment1() {
    }
    /**
     * Page index computed by the last agree click; static, so every instance and other classes see
     * the same value.
     */
    public static int current;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);
        Button decline = view.findViewById(R.id.decline);
        // Both buttons are set INVISIBLE here, but their click listeners are attached anyway.
        decline.setVisibility(View.INVISIBLE);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).finish();
                // System.exit(0) after finish ends the whole process, not only the host activity.
                System.exit(0);
            }
        });

        Button agree = view.findViewById(R.id.agree);
        agree.setVisibility(View.INVISIBLE);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences;
                sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("prefrences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putBoolean("agree", true);
                // commit writes synchronously, so the "agree" flag is stored before the pager
                // moves.
                editor.commit();

                // getItem(+1) is the pager's current index plus one: from page 0 it gives 1, which
                // is below 2, so the pager turns to page 1; from page 1 it gives 2 and the else
                // branch runs instead.
                current = Fragment1.getItem(+1);
                if (current < 2) {
                    // move to next screen

                    StartingActivity.viewPager.setCurrentItem(current);
                } else {
                    // A missing "password" reads as the null default, which triggers the toast;
                    // the pager is not moved in this branch.
                    sharedPreferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
                    String password = sharedPreferences.getString("password",null);
                    if (password == null){
                        Toast.makeText(getActivity(),"Please enter pin code first.",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return view;
    }

    /**
     * Requires StartingActivity.viewPager to be set; the result is an offset from its current item
     * and is not range-checked.
     */
    public static int getItem(int i) {
        return StartingActivity.viewPager.getCurrentItem() + i;
    }
    public static Fragment1 newInstance() {
        return new Fragment1();
    }
}
