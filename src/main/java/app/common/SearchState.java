package app.common;

/**
 * Whether a list screen is showing search results; the screens share one flag.
 */
public class SearchState {
    public static boolean searchActive = false;
}
