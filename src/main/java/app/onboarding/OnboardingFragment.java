/*
 * Inflates one onboarding slide's layout and fills its title, description and image from the Slide
 * handed to newInstance.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pellania.eKithab.R;

/**
 * One onboarding slide: its title, description and image. The slide's third value (layoutRes) is
 * the image, as IntroActivity passes it; textColor and descriptionRes are colour resources.
 */
public class OnboardingFragment extends Fragment {

    /**
     * Set only by newInstance. A fragment made any other way has it null, and onCreateView then
     * returns the layout unfilled.
     */
    private Slide slide;

    public static OnboardingFragment newInstance(Slide slide) {
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.slide = slide;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        if (slide == null) return view;
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        title.setText(slide.getTitle());
        description.setText(slide.getDescription());
        // A zero resource id keeps the layout's own colour or image. Any other id is resolved to a
        // colour through ContextCompat with this fragment's context.
        if (slide.getTextColor() != 0) title.setTextColor(ContextCompat.getColor(requireContext(), slide.getTextColor()));
        if (slide.getDescriptionRes() != 0) description.setTextColor(ContextCompat.getColor(requireContext(), slide.getDescriptionRes()));
        if (slide.getLayoutRes() != 0) ((ImageView) view.findViewById(R.id.image)).setImageResource(slide.getLayoutRes());
        return view;
    }
}
