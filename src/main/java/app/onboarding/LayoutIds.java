/*
 * Fixed layout ids. layoutOnboarding is the activity's content view.
 */
package app.onboarding;

public final class LayoutIds {

    public static final int layoutOnboarding = 2131427360;
    public static final int layoutSplash = 2131427399;
}
