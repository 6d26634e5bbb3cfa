package common;

/**
 * Process-wide values: the id of the network job LogoActivity schedules, and whether the web
 * screen is in front.
 */
public class AppGlobals {
    public static final int networkJobId = 1;
    public static boolean activityVisible = false;
}
