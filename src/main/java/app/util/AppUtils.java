package app.util;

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

import androidx.core.content.pm.PackageInfoCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pellania.eKithab.main.PdfViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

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
}
