/*
 * Fixed color ids. colorStatusBar sets the status bar color and is each Slide's default button
 * color.
 */
package app.onboarding;

public final class ColorIds {

    public static final int colorPrimary = 2131034139;
    public static final int colorStatusBar = 2131034148;
    public static final int colorIndicator = 2131034238;
}
