/*
 * Shows agree and decline buttons on the first page of StartingActivity's static viewPager. Agree
 * records consent as "agree" in "prefrences" and advances the pager. Decline ends the activity and
 * the process. The pager index reached is kept in the static current field, which is computed
 * through getItem.
 */
package com.norlafen.antitheft.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.StartingActivity;

public class Fragment1 extends Fragment {

    public Fragment1() {
        // Required empty public constructor
    }

    /**
     * Pager index computed by the last Agree click; because it is static, every instance shares
     * it.
     */
    public static int current;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);

        Button decline = view.findViewById(R.id.decline);
        // Both buttons are made invisible here, and their listeners can run only once the buttons
        // are visible again.
        decline.setVisibility(View.INVISIBLE);
        decline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requireActivity().finish();
                // After finish, System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        });

        Button agree = view.findViewById(R.id.agree);
        agree.setVisibility(View.INVISIBLE);
        agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("prefrences",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("agree", true);
                // commit writes synchronously, so consent is on disk before the page changes.
                editor.commit();

                // On page 0, current becomes 1 and the pager moves to page 1. On page 1, it
                // becomes 2, so the pager stays where it is and only the stored password is
                // checked.
                current = Fragment1.getItem(+1);
                if (current < 2) {
                    StartingActivity.viewPager.setCurrentItem(current);
                } else {
                    SharedPreferences prefs = requireActivity().getSharedPreferences(
                            "prefrences", Context.MODE_PRIVATE);
                    String paswds = prefs.getString("password", null);
                    // A null value means no PIN was ever saved under "prefrences". The toast is
                    // the only effect, and the page does not change.
                    if (paswds == null) {
                        Toast.makeText(requireActivity(), "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Adds the offset to the pager's current page with no bounds check. StartingActivity.viewPager
     * must already be set.
     */
    public static int getItem(int i) {
        return StartingActivity.viewPager.getCurrentItem() + i;
    }

    public static Fragment1 newInstance() {
        return new Fragment1();
    }
}
