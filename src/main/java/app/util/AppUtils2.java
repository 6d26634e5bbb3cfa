package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.pellania.eKithab.R;
import com.pellania.eKithab.service.DozEModeEnteryRestrictService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.process.ProcessUtils;

public class AppUtils2 {
    /**
     * Uses the default locale and time zone. An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(long millis, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        Date resultDate = new Date(millis);
        return formatter.format(resultDate);
    }

    /**
     * Returns null when dateStr does not match format.
     */
    public static Date parseDate(String dateStr, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        try {
            Date date = formatter.parse(dateStr);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Leading part of the Android release string as a number, 0 when it can't be parsed
    private static float getReleaseVersion (){
        float value = 0;
        String tmp;
        tmp = android.os.Build.VERSION.RELEASE;
        // Only the first two characters are parsed. "5.1" becomes "5." and gives 5.0, "14" gives
        // 14.0, and "9" stays "9" and gives 9.0. An empty release string gives 0.
        if(tmp.length() > 1)
            tmp = tmp.substring(0,2);
        try {
            value = Float.valueOf(tmp);
        }catch (NumberFormatException e){}
        return value;
    }

    public static void stopDozeRestrictService(Context context) {
        Intent intent = new Intent(context, DozEModeEnteryRestrictService.class);
        intent.setAction("Stop_Foreground_Action");

        int deviceVersion = android.os.Build.VERSION.SDK_INT;
        // startForegroundService is used only on API 26 to 28, and only when running outside the
        // main process. In every other case startService is used.
        if (deviceVersion >= android.os.Build.VERSION_CODES.O &&
                !ProcessUtils.getProcessName(context).equals(context.getPackageName()) && deviceVersion <=
                android.os.Build.VERSION_CODES.P)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }

    public static void applyStatusBarColor(Activity context) {
        // Nothing is changed when the parsed release is below 5.0, which includes an unparsable
        // release that reads as 0.
        if (getReleaseVersion() < 5.0) return;

        Window window = context.getWindow();

        // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
    }
}
