/*
 * Fixed drawable ids used for the fab's icon in fab mode.
 */
package app.onboarding;

public final class DrawableIds {

    public static final int iconDotInactive = 2131165380;
    public static final int iconDone = 2131165412;
}
