/*
 * Reacts to onboarding pager movement: it holds the pager on the first page until the agree flag
 * is stored, and on each selection updates the page dots and toggles the agree and decline
 * buttons. Both steps read state that other classes fill in: the flag saved by
 * OnboardingClickListener and the pageCount set by OnboardingPagerAdapter.getCount.
 */
package onboarding;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.PinEntryStartingActivity;

/**
 * Kind 0 drives StartingActivity, any other kind PinEntryStartingActivity; owner must be that type or the
 * cast fails.
 */
public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final FragmentActivity owner;

    public PagerChangeListener(FragmentActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Runs on every scroll step; while the stored agree flag is false or absent, each attempt to
     * swipe away snaps the pager back to page 0.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                if (!((StartingActivity)owner).getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("agree", false)) {
                    StartingActivity.viewPager.setCurrentItem(0);
                }
                break;
            default:
                if (!((PinEntryStartingActivity)owner).getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("agree", false)) {
                    PinEntryStartingActivity.viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                StartingActivity activity = ((StartingActivity)owner);
                // With kind 0, pageCount is 2, so position 1, the PIN setup page, counts as last;
                // position 0 shows the buttons again.
                activity.updateDots(position);
                // The last page shows the dots and hides agree and decline; other pages do the
                // reverse.
                if (position == activity.pageCount - 1) {
                    activity.dotsLayout.setVisibility(View.VISIBLE);
                    activity.declineButton.setVisibility(View.GONE);
                    activity.agreeButton.setVisibility(View.GONE);
                } else {
                    activity.dotsLayout.setVisibility(View.GONE);
                    activity.agreeButton.setVisibility(View.VISIBLE);
                    activity.declineButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                int pageCount = ((PinEntryStartingActivity)owner).pageCount;
                break;
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
