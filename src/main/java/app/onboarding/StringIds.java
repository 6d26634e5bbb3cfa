/*
 * Fixed string ids used by the onboarding screens.
 */
package app.onboarding;

public final class StringIds {

    public static final int titleString = 2131099816;
}
