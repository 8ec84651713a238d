/*
 * Handles the two buttons of the agreement page. Action 0 finishes the hosting activity and ends
 * the process. Any other action records agreement as "agree" in the "prefrences" store and then
 * moves the shared pager forward. Agreement is committed before the page changes, so it is stored
 * even when the pager is already on its last page.
 */
package app.antitheft.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.norlafen.antitheft.StartingActivity;

/**
 * Click handler for the agreement screen: action 0 closes the app, any other action stores the agreement and moves on.
 */
public final class AgreementClickListener implements View.OnClickListener {
    /**
     * Chosen by the fragment when it builds the listener: 0 for decline, anything else for agree.
     */
    public final int which;
    public final AgreementFragment agreementFragment;

    public AgreementClickListener(AgreementFragment agreementFragment, int which) {
        this.which = which;
        this.agreementFragment = agreementFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                agreementFragment.requireActivity().finish();
                System.exit(0);
                return;
            default:
                SharedPreferences.Editor edit = agreementFragment.requireActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                edit.putBoolean("agree", true);
                edit.commit();
                // The next page index is also written to the shared static pagerPosition. From
                // page 0 this gives 1, which is below 2, so the pager scrolls. From page 1 it
                // gives 2, so the pager stays put and a saved PIN is checked instead.
                int currentItem = StartingActivity.viewPager.getCurrentItem() + 1;
                AgreementFragment.pagerPosition = currentItem;
                if (currentItem < 2) {
                    StartingActivity.viewPager.setCurrentItem(AgreementFragment.pagerPosition);
                    return;
                }
                String pin = agreementFragment.getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("password", null);
                // The toast shows only when no "password" key exists. A stored PIN ends the
                // handler with nothing more to do.
                if (pin == null) {
                    Toast.makeText(agreementFragment.getActivity(), "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
