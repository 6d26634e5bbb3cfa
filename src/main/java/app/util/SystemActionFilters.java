/*
 * Holds one shared IntentFilter, built once in the static initializer, that matches app-update,
 * reboot and boot-completed broadcasts.
 */
package app.util;

import android.content.Intent;
import android.content.IntentFilter;

public class SystemActionFilters {
    public static final IntentFilter actionFilter;

    static {
        actionFilter = new IntentFilter();
        actionFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
        actionFilter.addAction(Intent.ACTION_REBOOT);
        actionFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
    }
}
