/*
 * Onboarding screen of four slides that records that the intro was seen and opens the main screen
 * when it is finished. onCreate builds the slides and button labels and hands them to
 * OnboardingActivity through setupSlides; onFinish ends the flow.
 */
package com.pellania.eKithab.main;

import android.content.Intent;
import android.os.Bundle;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import java.util.ArrayList;
import java.util.List;

import app.onboarding.OnboardingActivity;
import app.onboarding.Slide;
import app.util.AppUtils;
import app.util.PrefsHelper;

public class IntroActivity extends OnboardingActivity
{
    @Override
    public void onFinish()
    {
        // This flag makes GoogleSignInActivity open MainActivity instead of this screen on later
        // sign-ins.
        PrefsHelper.putBooleanPref(this, AppUtils.PREF_NAME, AppUtils.KEY_INTRO_DONE, true);
        finish();
        Intent returnToMain = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and closes the activities above it,
        // instead of stacking another copy.
        returnToMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnToMain);
    }

    @Override
    public void goToNextPage()
    {
        // Only delegates to the base behaviour.
        super.goToNextPage();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Slide slide1 =
                new Slide(getString(R.string.deep_Link_desc_eng), getString(R.string.deep_Link_desc_tamil),
                        R.drawable.ic_deep_link_24);

        Slide slide2 =
                new Slide(getString(R.string.bookmark_desc_eng), getString(R.string.bookmark_desch_tamil),
                        R.drawable.ic_added_bookmark_24);
        Slide slide3 =
                new Slide(getString(R.string.dashboard_desc_eng), getString(R.string.dashboard_desc_tamil),
                        R.drawable.ic_action_favorite_24);
        Slide slide4 =
                new Slide(getString(R.string.share_desc_eng), getString(R.string.share_desc_tamil),
                        R.drawable.ic_share_24_white);

        // Every slide uses the primary colour for its button.
        slide1.setButtonColor(R.color.colorPrimary);
        slide2.setButtonColor(R.color.colorPrimary);
        slide3.setButtonColor(R.color.colorPrimary);
        slide4.setButtonColor(R.color.colorPrimary);

        List<Slide> slides = new ArrayList<>();
        slides.add(slide1);
        slides.add(slide2);
        slides.add(slide3);
        slides.add(slide4);
        // Each slide gets the same text colour and is made visible.
        for(Slide slide : slides)
        {
            slide.setDescriptionRes(R.color.color_text);
            slide.setTextColor(R.color.color_text);
            slide.setVisible(true);

        }

        setLeftButtonText("Skip");
        setRightButtonText("Finish");
        // Called last, after every slide and both button labels are set.
        setupSlides(slides);
    }
}
