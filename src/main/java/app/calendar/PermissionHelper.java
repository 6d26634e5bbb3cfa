/*
 * Checks and requests runtime permissions: hasCalendarPermission tests read and write calendar
 * access for any Context, and requestMissingPermissions asks the held Activity for whichever of
 * the given permissions are not yet granted. The no-argument constructor leaves activity null, so
 * only hasCalendarPermission is usable from such an instance.
 */
package app.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {


    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper() {

    }




    public boolean hasCalendarPermission(Context context) {

        int readCalendarPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CALENDAR);
        int writeCalendarPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_CALENDAR);
        // Both permissions must be granted, since writing events and reading reminders need
        // separate grants.
        return readCalendarPermission == PackageManager.PERMISSION_GRANTED && writeCalendarPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true below Android 6.0, where permissions are granted at install, and also when
     * every listed permission is already granted, which includes an empty array. Otherwise it
     * requests only the missing ones and returns false; the outcome arrives in the activity's
     * permission result callback under requestCode.
     */
    public boolean requestMissingPermissions(String[] permissions, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> missingPermissions = new ArrayList<>();
            boolean hasAllPermissions = true;
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    missingPermissions.add(permission);
                }
            }

            if (!hasAllPermissions) {
                String[] newPermissions = new String[missingPermissions.size()];
                missingPermissions.toArray(newPermissions);
                activity.requestPermissions(newPermissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
