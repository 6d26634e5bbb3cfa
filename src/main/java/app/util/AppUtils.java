package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.PdfViewActivity;
import com.pellania.eKithab.service.DozEModeEnteryRestrictService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.process.ProcessUtils;

/**
 * App-wide constants and small helpers. Names that the screens write and read under different
 * words share one value, so a value stored under one is found under the other.
 */
public class AppUtils {
    // Preferences file
    public static final String PREF_FILE = "eKithab";
    public static final String PREF_NAME = PREF_FILE;
    public static final String PREFS_NAME = PREF_FILE;

    // Preference keys
    public static final String KEY_LOGGED_IN = "signed_in";
    public static final String KEY_SIGNED_IN = KEY_LOGGED_IN;
    public static final String SENDER_TOKEN_KEY = "fcm_token";
    public static final String KEY_FCM_TOKEN = SENDER_TOKEN_KEY;
    public static final String KEY_USER_TOKEN = SENDER_TOKEN_KEY;
    public static final String TOKEN_KEY = SENDER_TOKEN_KEY;
    public static final String KEY_UUID = "uuid";
    public static final String KEY_USER_ID = KEY_UUID;
    public static final String PREF_USER_ID = KEY_UUID;
    public static final String SENDER_ID_KEY = KEY_UUID;
    public static final String LAST_SYNC_TIME = "last_sync";
    public static final String KEY_LAST_SYNC = LAST_SYNC_TIME;
    public static final String ADMIN_FLAG_KEY = "is_admin";
    public static final String KEY_IS_ADMIN = ADMIN_FLAG_KEY;
    public static final String KEY_INTRO_DONE = "intro_done";
    public static final String KEY_REFRESH = "refresh";
    public static final String KEY_SELECTED_VIEW = "selected_view";
    public static final String KEY_USER_SESSION = "user_session";
    public static final String SYNC_PENDING = "sync_pending";

    // Chat screen extras: the chat list sends KEY_UUID and KEY_USER_NAME
    public static final String EXTRA_ADMIN_CHAT_ID = KEY_UUID;
    public static final String KEY_USER_NAME = "user_name";
    public static final String EXTRA_TITLE = KEY_USER_NAME;

    // E-mails of the admin accounts
    public static final String[] ADMIN_IDS = {"admin@example.com"};
    public static final String[] ADMIN_EMAILS = ADMIN_IDS;

    // Majlis event status. A cancelled event is re-published without an image, and reminders are
    // restored on reboot for every event that is not cancelled.
    public static final String STATUS_NEW = "Created";
    public static final String STATUS_UPDATED = "Updated";
    public static final String statusCancelled = "Cancelled";
    public static final String highlightedStatus = statusCancelled;
    public static final String STATUS_WITHOUT_IMAGE = statusCancelled;
    public static final String defaultQuery = statusCancelled;

    // Snackbar kinds for MainActivity.showSnackbar
    public static final int DOWNLOADING = 1;
    public static final int downloadTag = DOWNLOADING;
    public static final int UPDATING = 2;
    public static final int snackbarType = UPDATING;

    public static final int circleColor = 0xFF00796B;
    // The dashboard's segments for Aqeeda and Fiqh: the languages their books are uploaded in
    public static final List<String> segmentLabels = Arrays.asList("Tamil", "English", "Arabic");
    public static final List<String> LANGUAGES = Arrays.asList("Tamil", "English", "Arabic");
    public static final String mapsApiKey = "YOUR_MAPS_API_KEY";

    /**
     * The signed-in user's e-mail, or "" when no one is signed in.
     */
    public static String getUserId(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getEmail() == null) {
            return "";
        }
        return user.getEmail();
    }

    public static String getDefaultUserId(Context context) {
        return getOrCreateUuid(context);
    }

    /**
     * The stored uuid; a new random one is stored when there is none.
     */
    public static String getOrCreateUuid(Context context) {
        String uuid = PrefsHelper.getStringPref(context, PREF_NAME, KEY_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PrefsHelper.putStringPref(context, PREF_NAME, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static int getVersionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * The folder (such as "/PDF") under the app's external files directory, made when missing.
     */
    public static File getStorageDirectory(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return dir;
    }

    public static boolean isFileDownloaded(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).exists();
    }

    /**
     * Opens a local PDF in the app's viewer, which logs it under its section and category.
     */
    public static void openFile(Uri uri, Context context, String section, String category) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("pdfFileUri", uri.getPath());
        intent.putExtra("sectionname", section);
        intent.putExtra("categoryname", category);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Keeps the image as folder/name.png in local storage, where the edit form looks for it, and
     * uploads it to the same path in Firebase Storage. A null bitmap stores nothing.
     */
    public static void uploadImage(Bitmap bitmap, String name, String folder, Context context) {
        if (bitmap == null) {
            return;
        }
        File file = new File(getStorageDirectory(context, folder), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("AppUtils", "Image not saved", e);
            return;
        }
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        storageRef.child(folder.replace("/", "")).child(file.getName()).putFile(Uri.fromFile(file));
    }

    /**
     * Colours a badge's background with circleColor.
     */
    public static void tintBackground(View view) {
        view.getBackground().mutate().setTint(circleColor);
    }

    public static Drawable createCircleBackground(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    /**
     * Uses the default locale and time zone. An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(long millis, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(millis));
    }

    /**
     * Returns null when dateStr does not match format.
     */
    public static Date parseDate(String dateStr, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        try {
            return formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Leading part of the Android release string as a number, 0 when it can't be parsed
    private static float getReleaseVersion (){
        float value = 0;
        String release;
        release = android.os.Build.VERSION.RELEASE;
        // Only the first two characters are parsed. "5.1" becomes "5." and gives 5.0, "14" gives
        // 14.0, and "9" stays "9" and gives 9.0. An empty release string gives 0.
        if(release.length() > 1)
            release = release.substring(0,2);
        try {
            value = Float.valueOf(release);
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
