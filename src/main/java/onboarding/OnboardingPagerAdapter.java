/*
 * Supplies the onboarding pages to a fragment pager, with kind choosing the set: kind 0 gives two
 * pages for StartingActivity, any other kind a single page for PinEntryStartingActivity.
 */
package onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.antitheft.ui.AgreementFragment;
import app.antitheft.ui.PinEntryFragment;
import app.antitheft.ui.PinSetupFragment;

import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.PinEntryStartingActivity;

public final class OnboardingPagerAdapter extends FragmentPagerAdapter {
    public final int kind;
    public final FragmentActivity owner;


    public OnboardingPagerAdapter(FragmentActivity owner, FragmentManager fragmentManager, int kind) {
        super(fragmentManager);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        // Also writes the count into the owner's pageCount, which PagerChangeListener uses to find
        // the last page; owner must be the activity type matching kind, or the cast throws.
        switch (kind) {
            case 0:
                ((StartingActivity) owner).pageCount = 2;
                return 2;
            default:
                ((PinEntryStartingActivity) owner).pageCount = 1;
                return 1;
        }
    }

    /**
     * Kind 0 (StartingActivity): page 0 is the agreement, page 1 the PIN setup. Any other kind
     * (PinEntryStartingActivity) has its one page, the PIN entry.
     */
    @Override
    public final Fragment getItem(int position) {
        switch (kind) {
            case 0:
                return position == 0 ? new AgreementFragment() : new PinSetupFragment();
            default:
                return new PinEntryFragment();
        }
    }
}
