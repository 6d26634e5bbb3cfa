/*
 * Base screen for a paged onboarding flow. Subclasses supply slides and implement onFinish.
 * onCreate inflates the layout, finds the pager, indicator, buttons and fab, and routes every
 * click and page event back to this class. setupSlides must then be called to install the adapter,
 * per-slide colors and indicator count, because clicks and page events read them. As the user
 * swipes, the pager background blends between neighbouring slide colors. Selecting the last slide
 * swaps the next button for the finish button, or swaps the fab icon when fab mode is on.
 */
package app.onboarding;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.chyrta.onboarder.views.CircleIndicatorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import colors.ColorGenerator;

public abstract class OnboardingActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private OnboardingPagerAdapter pagerAdapter;

    /**
     * One color per slide from ColorGenerator, indexed by page position and read during scrolling.
     */
    private Integer[] pageColors;
    /**
     * When false, scrolling recolors only the pager and leaves the outer layout alone.
     */
    private boolean colorizeBackground = false;
    /**
     * When true, the fab replaces the next and finish buttons on the last slide.
     */
    private boolean fabMode = false;

    private ViewPager viewPager;
    private CircleIndicatorView pageIndicator;
    private ImageButton nextButton;
    private Button backButton;
    private Button finishButton;
    private FloatingActionButton fab;
    private View separator;
    private FrameLayout backgroundLayout;

    private ArgbEvaluator argbEvaluator;

    /**
     * Callback method for when the onboarding flow is finished.
     */
    public abstract void onFinish();

    /**
     * Moves the pager to the position after the last slide.
     */
    protected void goToNextPage() {
        // pagerAdapter.getCount() is the slide count, one past the last index.
        viewPager.setCurrentItem(pagerAdapter.getCount());
    }

    /**
     * Changes the text of the finish button.
     * @param rightButtonText the new text for the finish button
     */
    public void setRightButtonText(CharSequence rightButtonText) {
        finishButton.setText(rightButtonText);
    }

    /**
     * Changes the text of the back button.
     * @param leftButtonText the new text for the back button
     */
    public void setLeftButtonText(CharSequence leftButtonText) {
        backButton.setText(leftButtonText);
    }

    /**
     * Sets up the slides of the onboarding flow and their page colors.
     * @param slides the list of slides for the onboarding flow
     */
    public void setupSlides(List<Slide> slides) {
        pagerAdapter = new OnboardingPagerAdapter(slides, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Colors are built after the adapter, from the same slide list, so color indexes line up
        // with page positions.
        pageColors = ColorGenerator.generateColors(this, slides);
        pageIndicator.setPageIndicators(slides.size());
    }

    public void setupFullscreen() {

        // Content is laid out behind the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.colorStatusBar));
    }

    private void setupActionBar() {

        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    /**
     * The argument is used as a packed color, not looked up as a resource. Its HSV brightness is
     * scaled by 0.9, so a value of 1.0 becomes 0.9 and hue and saturation stay the same.
     */
    private int darkenColor(int colorResId) {

        float[] hsv = new float[3];
        Color.colorToHSV(colorResId, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(hsv);
    }

    @Override
    public void onClick(View v) {

        int currentId = v.getId();

        // This relies on setupSlides having run. Otherwise pagerAdapter is null.
        boolean onLastSlide = viewPager.getCurrentItem() == pagerAdapter.getCount() - 1;

        // The fab advances like the next button on every slide except the last.
        if (currentId == ViewIds.nextButton || (currentId == ViewIds.fab && !onLastSlide)) {

            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        else if (currentId == ViewIds.backButton) goToNextPage();
        else if (currentId == ViewIds.finishButton || (currentId == ViewIds.fab && onLastSlide)) {

            onFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or the lookups would return
        // null.
        setContentView(LayoutIds.layoutOnboarding);

        setupFullscreen();
        setupActionBar();

        pageIndicator = (CircleIndicatorView) findViewById(ViewIds.pageIndicator);
        nextButton = (ImageButton) findViewById(ViewIds.nextButton);
        backButton = (Button) findViewById(ViewIds.backButton);
        finishButton = (Button) findViewById(ViewIds.finishButton);
        backgroundLayout = (FrameLayout) findViewById(ViewIds.backgroundLayout);
        fab = (FloatingActionButton) findViewById(ViewIds.fab);
        separator = (View) findViewById(ViewIds.separator);

        viewPager = (ViewPager) findViewById(ViewIds.viewPager);

        // Page events go to this activity's onPageSelected and onPageScrolled.
        viewPager.addOnPageChangeListener(this);

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        fab.setOnClickListener(this);

        argbEvaluator = new ArgbEvaluator();
    }

    @Override
    public void onPageSelected(int position) {
        // With 4 slides, lastSlide is 3.
        int lastSlide = pagerAdapter.getCount() - 1;
        pageIndicator.setCurrentPage(position);

        // The next button and the finish button take turns: on the last slide without fab mode,
        // next is hidden and finish is shown, and the reverse on every other slide.
        nextButton.setVisibility(
            position == lastSlide && !fabMode
                ? View.GONE
                : View.VISIBLE
        );
        finishButton.setVisibility(
            position == lastSlide && !fabMode
                ? View.VISIBLE
                : View.GONE
        );

        if (fabMode) {
            this.fab.setImageResource(
                position == lastSlide
                    ? DrawableIds.iconDone
                    : DrawableIds.iconDotInactive);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The second test keeps pageColors[position + 1] in range if there are fewer colors than
        // pages. At or past the last page, the last color is used without blending.
        if (position >= pagerAdapter.getCount() - 1 || position >= pageColors.length -1 ) {
            viewPager.setBackgroundColor(pageColors[pageColors.length - 1]);

            // The rest of this branch runs only when the outer background is colorized.
            if (!colorizeBackground) return;
            backgroundLayout.setBackgroundColor(
                darkenColor(pageColors[pageColors.length - 1])
            );
            separator.setVisibility(View.GONE);
        } else {
            // positionOffset runs from 0 to 1 while swiping from page position to the next one. At
            // 0.5 the pager shows the midpoint of the two slide colors.
            viewPager.setBackgroundColor(
                (int) argbEvaluator.evaluate(
                    positionOffset,
                    pageColors[position],
                    pageColors[position + 1]
                )
            );

            if (!colorizeBackground) return;
            // The outer layout gets the same blended color, darkened by darkenColor.
            this.backgroundLayout.setBackgroundColor(
                darkenColor((int) argbEvaluator.evaluate(
                    positionOffset,
                    pageColors[position],
                    pageColors[position + 1]
                ))
            );
            separator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
