/*
 * Supplies the onboarding ViewPager with one fragment per Slide, built by
 * OnboardingFragment.newInstance from the slide at that position. The page count is the size of
 * the list passed to the constructor, which replaces the initial empty list.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    List<Slide> slides = new ArrayList<>();

    public OnboardingPagerAdapter(List<Slide> slides, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.slides = slides;
    }

    @Override
    public Fragment getItem (int position) {
        // FragmentStatePagerAdapter calls this only for positions below getCount.
        return OnboardingFragment.newInstance(slides.get(position));
    }

    @Override
    public int getCount () {return slides.size();}
}
