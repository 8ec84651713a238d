/*
 * Activity holding pager state: the pager is static and shared by every instance, while pageCount
 * belongs to each instance.
 */
package com.norlafen.antitheft;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * One-page variant of StartingActivity (the PIN entry page only). It holds the pager state that
 * OnboardingPagerAdapter and PagerChangeListener of any kind other than 0 read and write.
 */
public class PinEntryStartingActivity extends FragmentActivity {

    public static ViewPager viewPager;
    /**
     * Starts at 0 on every new instance.
     */
    public int pageCount;
}
