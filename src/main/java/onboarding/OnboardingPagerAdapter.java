package onboarding;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s0_2;

import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.StartingActivity1;

public final class OnboardingPagerAdapter extends s0_2 {
    public final int kind;
    public final FragmentActivity owner;


    public OnboardingPagerAdapter(FragmentActivity owner, FragmentManager fragmentManager, int kind) {
        super(fragmentManager);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int c() {
        switch (kind) {
            case 0:
                ((StartingActivity) owner).pageCount = 2;
                return 2;
            default:
                ((StartingActivity1) owner).pageCount = 1;
                return 1;
        }
    }
}
