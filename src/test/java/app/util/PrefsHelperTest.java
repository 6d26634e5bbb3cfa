/*
 * Checks the preference helpers' defaults for absent keys (false, -1 and an empty string) and that
 * stored values come back, with the last write winning.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void absentValuesGiveTheirDefaultsAndStoredOnesComeBack() {
        // Nothing has been written to the prefs file yet, so each getter returns its default.
        assertFalse(PrefsHelper.getBooleanPref(context, "prefs", "flag"));
        assertEquals(-1, PrefsHelper.getIntPref(context, "prefs", "count"));
        assertEquals("", PrefsHelper.getStringPref(context, "prefs", "name"));

        PrefsHelper.putBooleanPref(context, "prefs", "flag", true);
        PrefsHelper.putIntPref(context, "prefs", "count", 3);
        PrefsHelper.putStringPref(context, "prefs", "name", "first");
        // Writing the same key twice keeps only the second value.
        PrefsHelper.putStringPref(context, "prefs", "name", "second");

        assertTrue(PrefsHelper.getBooleanPref(context, "prefs", "flag"));
        assertEquals(3, PrefsHelper.getIntPref(context, "prefs", "count"));
        assertEquals("second", PrefsHelper.getStringPref(context, "prefs", "name"));
    }
}
