package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.w_2;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPagerAdapter extends e0_2 {

    List<Slide> slides = new ArrayList<>();

    public OnboardingPagerAdapter(List<Slide> slides, w_2 fragmentManager) {
        super(fragmentManager);
        // Keeps the caller's list itself, so changes to that list alter the page count.
        this.slides = slides;
    }

    /**
     * A new fragment is built for each requested position.
     */
    @Override
    public Fragment q (int position) {
        return OnboardingFragment.newInstance(slides.get(position));
    }

    @Override
    public int c () {return slides.size();}
}
