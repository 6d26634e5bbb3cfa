/*
 * Robolectric tests that sign in through the shared helpers of StartAndSignInTest, then drive
 * MainActivity through its dashboard, drawer, update dialog, admin menu, logout, connectivity
 * broadcasts and download receiver. Each test calls open first, which sets the main field that the
 * drawer and fragment helpers read, so no helper works before it. Before each test resetState
 * writes a small PNG for the profile photo and puts the AppState singleton into a known state.
 * After each test forgetDatabase lets queued AsyncTask work finish, then closes and clears the
 * KithabDatabaseHolder singleton so the next test opens a new database.
 */
package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pellania.eKithab.Admin.UploadFiles.UploadFileActivity;
import com.pellania.eKithab.main.ChatMessageActivity;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.main.GoogleSignInActivity;
import com.pellania.eKithab.main.IntroActivity;
import com.pellania.eKithab.main.NetworkSchedulerService;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.callbacks.AppState;
import app.chat.store.KithabDatabaseHolder;
import app.fragments.ChatListFragment;
import app.fragments.FavouritesFragment;
import app.fragments.MajlisInvitationFragment;
import app.fragments.RecentViewsFragment;
import app.fragments.UploadsFragment;
import app.util.AppUtils;
import app.util.PrefsHelper;

/** J4 main screen, J5 drawer extras, J29 connectivity and J30 app object, after signing in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application, used here for the cache directory, preferences, broadcasts,
     * system services and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity under test; open assigns it, and the logout test replaces it with a second
     * MainActivity.
     */
    private MainActivity main;
    private String photo;

    @Before
    public void resetState() throws Exception {
        // The image must be a real, decodable file in the app's cache, because the drawer loads it
        // through Picasso from this URI.
        File file = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file).toString();
        // a device creates the manifest's providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AppState is reached through getInstance, so it is reset to fixed values before each
        // test: no context, connected so network-gated drawer items act, and no message so the
        // Kithab check reads only the value set in that test.
        AppState state = AppState.getInstance();
        state.context = null;
        state.connected = true;
        state.message = null;
    }

    /**
     * Signs in with the account extras plus photoUrl, then builds MainActivity from the start
     * intent; setup takes it through create, start and resume, and idle runs what those posted. It
     * returns the activity so callers can chain calls such as showProgress.
     */
    private MainActivity open(String email, Intent start) {
        StartAndSignInTest.signIn(new Intent(), StartAndSignInTest.account(email).putExtra("photoUrl", photo));
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
        return main;
    }

    /**
     * Runs only the main-looper tasks due at the current clock time; delayed tasks stay queued
     * until the clock moves, as in waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Room and Picasso work on background threads; their results come back through the main
     * looper, and Picasso's delays need the clock to move on.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each with a 10 ms real sleep so background threads progress and a 10
        // ms clock advance so delayed main-thread tasks run: about 10 seconds of each before
        // giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks the condition once more, so a timeout fails the test here instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    @After
    public void forgetDatabase() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time in order, so once this no-op runs, all AsyncTask
        // work queued before it has finished and cannot touch the database after it is closed.
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        // The result of await is ignored: after 10 seconds the cleanup goes on even if the queue
        // has not drained.
        queued.await(10, TimeUnit.SECONDS);
        Field holder = KithabDatabaseHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        // The field stays null in a test that never opened the database, so it is closed only when
        // present; clearing it makes the next getInstance build a new holder.
        if (holder.get(null) != null) ((KithabDatabaseHolder) holder.get(null)).getDatabase().close();
        holder.set(null, null);
    }

    private NavigationView drawer() {
        return main.findViewById(R.id.navigation);
    }

    /** Without drawing, Robolectric runs no slide animation: the drawer opens at once. */
    private void openDrawer() {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
    }

    /**
     * Runs the menu item's action as a tap would, then drains the looper so the fragment
     * transaction or activity start it causes is done before the caller asserts.
     */
    private void pick(int item) {
        drawer().getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * Fragment currently in the frameLayout container, the area the drawer items swap.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so successive calls step through
        // started activities in order; each pick is checked before the next.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheDashboardTheUserInTheDrawerAndTheMenu() throws Exception {
        open("reader@example.com", new Intent());
        // The dashboard from the main package; app.fragments has a different DashboardFragment,
        // used for the bookmark item below.
        assertTrue(shown() instanceof com.pellania.eKithab.main.DashboardFragment);
        assertEquals("Test Reader", text(main.getWindow().getDecorView(), R.id.userName));
        assertEquals("reader@example.com", text(main.getWindow().getDecorView(), R.id.email));
        assertEquals("V: 1.0", text(main.getWindow().getDecorView(), R.id.version));
        ImageView profile = main.findViewById(R.id.profileImg);
        // The photo loads on a background thread, so the test polls until the view holds a bitmap
        // 20 pixels wide, which shows the image came from photoUrl and not from a placeholder.
        waitFor(() -> profile.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) profile.getDrawable()).getBitmap().getWidth() == 20);
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isVisible());
        // With the installed version code left as it is, no update dialog appears; the next test
        // lowers it to get one.
        assertNull(ShadowDialog.getLatestDialog());

        // The sync time is stored after the activity is already up, so the drawer label must pick
        // up the preference by the time the drawer opens, shown with the prefix "Last Sync :".
        PrefsHelper.putStringPref(app, AppUtils.PREFS_NAME, AppUtils.LAST_SYNC_TIME, "2024-01-02 10:00:00");
        openDrawer();
        assertEquals("Last Sync :2024-01-02 10:00:00", text(main.getWindow().getDecorView(), R.id.lastSync));
        // The admin item stays hidden for an account that is not in the admin list.
        assertFalse(drawer().getMenu().findItem(R.id.nav_admin).isVisible());
        // Back with the drawer open must leave the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void anOlderInstallIsOfferedTheUpdate() {
        // Lowers the installed version code so that MainActivity offers the update dialog on
        // start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(50);
        open("reader@example.com", new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Available", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog's OK button opens the store details URI built from this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMajlisStartNotificationOpensTheInvitations() {
        // With this extra, the first screen is the invitations list instead of the dashboard.
        open("reader@example.com", new Intent().putExtra("fromMajlisStartNotification", true));
        assertTrue(shown() instanceof MajlisInvitationFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        open("reader@example.com", new Intent());
        // Pairs of drawer item id and the exact fragment class it must show; the bookmark item
        // maps to the app.fragments dashboard, the last item to the main one.
        Object[][] screens = {
                {R.id.nav_fav, FavouritesFragment.class},
                {R.id.nav_bookmark, app.fragments.DashboardFragment.class},
                {R.id.nav_recentUpload, UploadsFragment.class},
                {R.id.nav_recentlyViewed, RecentViewsFragment.class},
                {R.id.nav_create_majlis, CreateMajlisFragment.class},
                {R.id.nav_maj_invitation, MajlisInvitationFragment.class},
                {R.id.nav_home_dash, com.pellania.eKithab.main.DashboardFragment.class}};
        // Going back after one pick must bring back the dashboard, so a drawer pick adds its
        // fragment to the back stack.
        pick(R.id.nav_fav);
        main.onBackPressed(); // back returns to the screen before
        assertTrue(shown() instanceof com.pellania.eKithab.main.DashboardFragment);
        for (Object[] screen : screens) {
            pick((Integer) screen[0]);
            // The exact class is compared, not instanceof, so the two DashboardFragment classes
            // cannot pass for each other.
            assertEquals(screen[1], shown().getClass());
        }
        // For a user who is not an admin the chat item starts ChatMessageActivity; for an admin it
        // shows ChatListFragment instead.
        pick(R.id.nav_chatWithAdmin);
        assertEquals(ChatMessageActivity.class.getName(), started());
        pick(R.id.nav_info);
        assertEquals(IntroActivity.class.getName(), started());
        pick(R.id.nav_aboutus);
        assertEquals(infoScreen.class.getName(), started());
        pick(R.id.nav_privacyPolicy);
        assertEquals(WebViewActivity.class.getName(), started());
        pick(R.id.nav_share);
        // Share wraps its intent in a chooser, so only the outer action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        pick(R.id.nav_ratings);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Nothing has been synced in this test, so the Kithab item records its name in AppState,
        // shows the empty-library toast and leaves the dashboard in place.
        pick(R.id.nav_kithab);
        assertEquals("Kithab", AppState.getInstance().message);
        waitFor(() -> "No files in Kithab yet".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof com.pellania.eKithab.main.DashboardFragment);
        // No idle follows, so the progress view must already be visible right after the refresh
        // tap, before any posted work runs.
        drawer().getMenu().performIdentifierAction(R.id.nav_refresh, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void adminsGetUploadChatListAndLogout() {
        // The first ADMIN_IDS entry is used as the sign-in email, which makes this account an
        // admin.
        open(AppUtils.ADMIN_IDS[0], new Intent());
        openDrawer();
        assertTrue(drawer().getMenu().findItem(R.id.nav_admin).isVisible());
        assertTrue(drawer().getMenu().findItem(R.id.nav_logout).isVisible());
        pick(R.id.nav_admin);
        assertEquals(UploadFileActivity.class.getName(), started());
        pick(R.id.nav_chatWithAdmin);
        assertTrue(shown() instanceof ChatListFragment);

        pick(R.id.nav_logout);
        // Logout signs out of FirebaseAuth and returns to sign-in with a toast.
        assertEquals(GoogleSignInActivity.class.getName(), started());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        // After logout the splash sends the user to sign-in again.
        assertEquals(GoogleSignInActivity.class.getName(),
                StartAndSignInTest.splash(new Intent()).getComponent().getClassName());
        // A MainActivity started with nobody signed in finishes itself and opens sign-in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(GoogleSignInActivity.class.getName(), started());
    }

    @Test
    public void losingTheNetworkClearsTheFlagHidesProgressAndComesBack() {
        // the system runs the job that the splash schedules
        NetworkSchedulerService job = Robolectric.buildService(NetworkSchedulerService.class).create().get();
        // onStartJob returning true means the job keeps running after the call, so its
        // connectivity handling stays active until onStopJob.
        assertTrue(job.onStartJob(null));
        // Progress is made visible first, so the test can see the lost-network broadcast hide it.
        open("reader@example.com", new Intent()).showProgress();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);

        // No active network plus the connectivity broadcast is how the test simulates losing the
        // connection.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(AppState.getInstance().connected);
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        assertEquals("You Don't Have Internet Connection", ShadowToast.getTextOfLatestToast());
        // Pending starts are cleared so the null check below covers only the privacy item, which
        // offline shows a toast and starts nothing.
        shadowOf(main).clearNextStartedActivities();
        pick(R.id.nav_privacyPolicy);
        assertEquals("Please Check your Internet Connection ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A connected Wi-Fi network (available, subtype 0); the same broadcast then sets the flag
        // back to true.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AppState.getInstance().connected);

        // After the job stops, losing the network leaves the flag true, so the updates to the flag
        // depend on the job running.
        job.onStopJob(null);
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AppState.getInstance().connected);
    }

    @Test
    public void theAppObjectCountsInterstitialsAndHearsFinishedDownloads() {
        // Starting a WebViewActivity advances this stored count: seeded with 10 it becomes 11, and
        // the next start sets it to 0.
        PrefsHelper.putIntPref(app, "AdvertisementIntersistial", "advDisplyCount", 10);
        Robolectric.buildActivity(WebViewActivity.class).setup();
        assertEquals(11, PrefsHelper.getIntPref(app, "AdvertisementIntersistial", "advDisplyCount"));
        Robolectric.buildActivity(WebViewActivity.class).setup();
        assertEquals(0, PrefsHelper.getIntPref(app, "AdvertisementIntersistial", "advDisplyCount"));

        open("reader@example.com", new Intent()).showProgress();
        // After registerDownloadReceiver, the download-complete broadcast must hide the progress
        // shown just before.
        main.registerDownloadReceiver("Book.pdf", "Section", "Kithab", false);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }
}
