/*
 * Gathers the onboarding layout's view ids under the names the onboarding screen uses.
 */
package app.onboarding;

import com.pellania.eKithab.R;

/**
 * The views of layoutOnboarding that OnboardingActivity looks up.
 */
public final class ViewIds {

    /**
     * Each value is the R.id constant itself, so a view renamed in the layout must be renamed here
     * too.
     */
    public static final int nextButton = R.id.nextButton;
    public static final int backButton = R.id.backButton;
    public static final int finishButton = R.id.finishButton;
    public static final int fab = R.id.fab;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int backgroundLayout = R.id.backgroundLayout;
    public static final int separator = R.id.separator;
    public static final int viewPager = R.id.viewPager;
}
