/*
 * Robolectric tests of the launch path: the LogoActivity splash, GoogleSignInActivity answered
 * with a stubbed account-picker result, and the IntroActivity pages. They also check that the
 * Firebase token is registered only when the stored preference is empty, and that a tapped PDF
 * link reaches PdfViewActivity through sign-in or directly once signed in. The static helpers
 * account, splash and signIn are shared with MainScreenTest, which uses them to reach a signed-in
 * main screen.
 */
package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pellania.eKithab.main.GoogleSignInActivity;
import com.pellania.eKithab.main.IntroActivity;
import com.pellania.eKithab.main.NetworkSchedulerService;
import com.pellania.eKithab.main.PdfViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.callbacks.AppState;
import app.onboarding.ViewIds;
import app.util.AppUtils;
import app.util.PrefsHelper;
import common.AppGlobals;

/** J1 splash, J2 sign-in and J3 intro, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetState() {
        // AppState is reset before each test, and connected is false here, unlike MainScreenTest,
        // which sets it true.
        AppState.getInstance().context = null;
        AppState.getInstance().connected = false;
    }

    /**
     * The picker answer the sign-in screen reads: the id is "google-" followed by the email, so
     * each email gets its own id, and the display name is fixed, as the drawer test expects.
     */
    static Intent account(String email) {
        return new Intent().putExtra("id", "google-" + email).putExtra("email", email)
                .putExtra("displayName", "Test Reader");
    }

    /** Starts the splash, waits its two seconds and returns what it opened. */
    static Intent splash(Intent start) {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, start).setup().get();
        // The clock moves on by two seconds so the splash's delayed navigation runs and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(logo.isFinishing());
        // Robolectric returns null when nothing was started; callers would then fail on
        // getComponent.
        return shadowOf(logo).getNextStartedActivity();
    }

    /** Taps the sign-in button and answers the account picker with the given result. */
    static GoogleSignInActivity signIn(Intent start, Intent answer) {
        GoogleSignInActivity screen = Robolectric.buildActivity(GoogleSignInActivity.class, start).setup().get();
        screen.findViewById(R.id.sign_in_button).performClick();
        // The button starts the picker for a result; the test takes that intent and answers it
        // with RESULT_OK and the given extras, so an empty Intent means an answer with no account.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, answer);
        // Drains the looper so the work that completes sign-in runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Object registered(String uid) throws Exception {
        // Reads the token stored under the user's uid in "Registered Tokens"; getValue gives null
        // when nothing is stored there.
        return FirebaseDatabase.getInstance().getReference("Registered Tokens/" + uid + "/token").get().getResult().getValue();
    }

    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashSchedulesTheNetworkJobAndOpensSignIn() {
        Intent next = splash(new Intent(Intent.ACTION_MAIN));
        assertEquals(GoogleSignInActivity.class.getName(), opened(next));
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // The splash schedules NetworkSchedulerService under the id AppGlobals.networkJobId.
        assertEquals(NetworkSchedulerService.class.getName(),
                jobs.getPendingJob(AppGlobals.networkJobId).getService().getClassName());
    }

    @Test
    public void signInStoresUserAndTokenThenStartsGoToMainAndRegisterOnlyAMissingToken() throws Exception {
        GoogleSignInActivity screen = signIn(new Intent(), account("reader@example.com"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(PrefsHelper.getBooleanPref(app, AppUtils.PREF_FILE, AppUtils.KEY_LOGGED_IN));
        assertEquals(uid, PrefsHelper.getStringPref(app, AppUtils.PREF_FILE, AppUtils.KEY_USER_ID));
        String token = PrefsHelper.getStringPref(app, AppUtils.PREF_FILE, AppUtils.KEY_FCM_TOKEN);
        assertFalse(token.isEmpty());
        assertEquals(token, registered(uid));
        // A first sign-in stores the logged-in flag, uid and token in preferences, registers the
        // token, and opens the intro.
        assertEquals(IntroActivity.class.getName(), opened(shadowOf(screen).getNextStartedActivity()));

        // With the server entry removed but the token still in preferences, the next launch goes
        // straight to main and registers nothing.
        FirebaseDatabase.getInstance().getReference("Registered Tokens").removeValue();
        assertEquals(MainActivity.class.getName(), opened(splash(new Intent(Intent.ACTION_MAIN))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(registered(uid));

        // An empty stored token makes the next launch register again and store the same token
        // back.
        PrefsHelper.putStringPref(app, AppUtils.PREF_FILE, AppUtils.KEY_FCM_TOKEN, "");
        assertEquals(MainActivity.class.getName(), opened(splash(new Intent(Intent.ACTION_MAIN))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, registered(uid));
        assertEquals(token, PrefsHelper.getStringPref(app, AppUtils.PREF_FILE, AppUtils.KEY_FCM_TOKEN));
    }

    @Test
    public void failedSignInShowsItsToastAndStaysSignedOut() {
        // An answer with no account extras: a toast, progress hidden, the screen stays open and no
        // login is stored.
        GoogleSignInActivity screen = signIn(new Intent(), new Intent());
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progress_view).getVisibility());
        assertFalse(screen.isFinishing());
        assertFalse(PrefsHelper.getBooleanPref(app, AppUtils.PREF_FILE, AppUtils.KEY_LOGGED_IN));
    }

    @Test
    public void aLinkReachesThePdfViewerThroughSignInAndDirectlyOnceSignedIn() {
        Uri link = Uri.parse(PdfViewActivity.LINK + "?category=Kithab&name=Book.pdf");
        Intent tapped = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest resolves a browsable VIEW of this link to the splash screen.
        assertEquals(LogoActivity.class.getName(), app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Intent toSignIn = splash(tapped);
        assertEquals(GoogleSignInActivity.class.getName(), opened(toSignIn));
        // While signed out the link travels through sign-in and reaches the viewer with its data
        // unchanged.
        Intent toViewer = shadowOf(signIn(toSignIn, account("reader@example.com"))).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), opened(toViewer));
        assertEquals(link, toViewer.getData());

        // Once signed in, the splash opens the viewer directly.
        Intent direct = splash(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(PdfViewActivity.class.getName(), opened(direct));
        assertEquals(link, direct.getData());
    }

    @Test
    public void introPagesToItsLastSlideAndFinishOpensMainOnceForAll() {
        Intent toIntro = shadowOf(signIn(new Intent(), account("reader@example.com"))).getNextStartedActivity();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, toIntro).setup().get();
        ViewPager pager = intro.findViewById(ViewIds.viewPager);
        // The pager holds four pages, indices 0 to 3; next moves from 0 to 1, and back from page 1
        // lands on the last page, 3.
        assertEquals(4, pager.getAdapter().getCount());
        intro.findViewById(ViewIds.nextButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        intro.findViewById(ViewIds.backButton).performClick();
        assertEquals(3, pager.getCurrentItem());
        View finish = intro.findViewById(ViewIds.finishButton);
        // On the last page the finish button is visible; it finishes the intro and opens main.
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), opened(shadowOf(intro).getNextStartedActivity()));

        // After the intro is finished, a new sign-in screen opens main at once instead of the
        // intro.
        GoogleSignInActivity again = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), opened(shadowOf(again).getNextStartedActivity()));
    }
}
