/*
 * Wires an AppCompat activity's toolbar, drawer layout and navigation view together, fills the
 * drawer header from the signed-in Firebase user, and routes drawer menu selections. The full
 * constructor does all of this setup and registers the helper as a drawer listener, so each
 * opening of the drawer refreshes the last-sync line and the admin items. A selected item first
 * toggles the drawer, then navigateTo does one of three things: it swaps MainActivity's main
 * fragment, it updates the shared AppState and reloads, or it builds an Intent that is started at
 * the end. Preference reads and writes go through PrefsHelper under AppUtils.PREFS_NAME.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pellania.eKithab.Admin.UploadFiles.UploadFileActivity;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.WebViewActivity;
import com.pellania.eKithab.infoScreen;
import com.pellania.eKithab.main.ChatMessageActivity;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.main.GoogleSignInActivity;
import com.pellania.eKithab.main.IntroActivity;
import com.squareup.picasso.Picasso;

import app.callbacks.AppState;
import app.fragments.DashboardFragment;
import app.fragments.ChatListFragment;
import app.fragments.FavouritesFragment;
import app.fragments.MajlisInvitationFragment;
import app.fragments.RecentViewsFragment;
import app.fragments.UploadsFragment;

import app.images.ImageTransform;

/**
 * Acts as its own drawer listener, but only the opened event does any work.
 */
public class NavigationDrawerHelper implements DrawerLayout.DrawerListener {
    Activity activity;
    DrawerLayout drawerLayout;
    public NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    Context context;
    AppState state;
    /**
     * Stays null when no user was signed in at construction.
     */
    Uri photoUri;
    /**
     * Header defaults. When a Firebase user is signed in they become the display name and email,
     * and welcomeText is later compared against the admin emails.
     */
    String greeting = "Marhaban Ahlawwa Sahla";
    String welcomeText = "Welcome To eKithab";
    TextView userNameView, versionView, emailView, lastSyncView;
    ImageView profileImageView;
    String versionName;

    /**
     * Stores only the context and leaves the views, toggle and state null, so only context-only
     * methods such as openInPlayStore can be used on an instance built this way.
     */
    public NavigationDrawerHelper(Context context) {
        this.context = context;
    }

    /**
     * Needs the host layout to contain R.id.toolbar, R.id.drawer_layout and R.id.navigation. Most
     * menu items later cast ctx to MainActivity.
     */
    public NavigationDrawerHelper(AppCompatActivity hostActivity, Context ctx) {
        this.activity = hostActivity;
        this.context = ctx;
        AppState appState = AppState.getInstance();
        Toolbar toolbar;

        toolbar = hostActivity.findViewById(R.id.toolbar);
        drawerLayout = hostActivity.findViewById(R.id.drawer_layout);
        navigationView = hostActivity.findViewById(R.id.navigation);
        // setSupportActionBar must run first, otherwise getSupportActionBar returns null on the
        // next lines.
        hostActivity.setSupportActionBar(toolbar);
        hostActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hostActivity.getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(
                hostActivity,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // The toggle animates the indicator with the drawer, and adding this as a second listener
        // is what makes onDrawerOpened run.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(this);
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Matches the indicator to the drawer's current open or closed state.
        drawerToggle.syncState();
        setupNavigationListener(navigationView);
        state = AppState.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // Without a user, the syncing flag is set, MainActivity is finished, the stored session is
        // cleared to an empty string and the sign-in screen is started. The header below is still
        // filled, using the default texts.
        if(user != null) {
            greeting = user.getDisplayName();
            welcomeText = user.getEmail();
            photoUri = user.getPhotoUrl();
            appState.syncing = false;
        } else {
            appState.syncing = true;
            if(ctx instanceof MainActivity) {
                ((MainActivity) ctx).finish();
            }

            PrefsHelper.putStringPref(context, AppUtils.PREFS_NAME, AppUtils.KEY_USER_SESSION, "");

            Intent intent = new Intent(this.context, GoogleSignInActivity.class
            );
            context.startActivity(intent);
        }

        View header = navigationView.getHeaderView(0);
        userNameView = header.findViewById(R.id.userName);
        versionView = header.findViewById(R.id.version);
        emailView = header.findViewById(R.id.email);
        lastSyncView = header.findViewById(R.id.lastSync);
        profileImageView = header.findViewById(R.id.profileImg);

        userNameView.setText(greeting);

        Picasso.get().load(photoUri)
                .placeholder(R.drawable.ic_launcher_playstore)
                .transform(new ImageTransform())
                .into(profileImageView);

        // If the package lookup fails, versionName stays null and the label reads "V: null".
        try {
            versionName = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionView.setText("V: " + this.versionName);
        emailView.setText(welcomeText);
    }

    private void toggleDrawer() {
        // Open / Close Drawer based on the state of the drawer
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(
                GravityCompat.START);
        else drawerLayout.openDrawer(
                GravityCompat.START);
    }

    /**
     * getStringPref returns an empty string for a missing key, so the line stays hidden until a
     * sync time is stored. A stored value v shows as "Last Sync :v".
     */
    private void updateLastSync() {
        String lastSync = PrefsHelper.getStringPref(context, AppUtils.PREFS_NAME, AppUtils.KEY_LAST_SYNC);
        if (lastSync.isEmpty())
            lastSyncView.setVisibility(View.GONE);
        else {
            lastSyncView.setText("Last Sync :" + lastSync);
            lastSyncView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        updateLastSync();
        // The admin item is hidden on every opening and shown again only on a match, so a change
        // of user takes effect the next time the drawer opens.
        navigationView.getMenu().findItem(R.id.nav_admin).setVisible(false);

        // check if the user is any admin of the listed admins.
        for (int i = 0; i < AppUtils.ADMIN_EMAILS.length; i++) {
            // welcomeText holds the signed-in email here, or its default text if no user was
            // signed in. The logout item is only ever set visible in this loop, never hidden.
            if (welcomeText.equals(AppUtils.ADMIN_EMAILS[i])) {
                // show Admin menu item
                navigationView.getMenu().findItem(R.id.nav_admin).setVisible(true);
                // show Logout menu item
                navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
            }
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * Tries the market: scheme for this package first. If no app handles it, the
     * ActivityNotFoundException is caught and a fixed https store link is opened instead.
     */
    public void openInPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException exception) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com" +
                            ".example.ekithab")));
            exception.printStackTrace();
        }
    }

    /**
     * Only android.R.id.home is acted on, by toggling the drawer. Every item returns true whether
     * handled or not.
     */
    public boolean handleHomeItem(@NonNull MenuItem item) {
        Menu menu = navigationView.getMenu();
        MenuItem LogoutItem = menu.findItem(R.id.nav_logout);
        FirebaseAuth.getInstance().getCurrentUser();

        switch (item.getItemId()) {
            // Toggle the drawer from the home button
            case android.R.id.home: {
                toggleDrawer();
                return true;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Items that show a screen inside MainActivity return right after the call, so context must be
     * a MainActivity for them. The rest assign intent and break to the single startActivity at the
     * end, and unknown ids return without doing anything.
     */
    public void navigateTo(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Uses the DashboardFragment from the main package, while nav_bookmark below uses the
            // different class of that name in app.fragments.
            case R.id.nav_home_dash:
                ((MainActivity) context).replaceMainFragment(new com.pellania.eKithab.main.DashboardFragment(), null);
                return;
            case R.id.nav_fav:
                ((MainActivity) context).replaceMainFragment(new FavouritesFragment(), null);
                return;
            case R.id.nav_bookmark:
                ((MainActivity) context).replaceMainFragment(new DashboardFragment(), null);
                return;
            case R.id.nav_recentUpload:
                ((MainActivity) context).replaceMainFragment(new UploadsFragment(), null);
                return;
            // Kithab and Naath differ only in the message written to the shared AppState.
            // retryCount is zeroed before resetToPager(false) is called.
            case R.id.nav_kithab:
                state.message = "Kithab";
                state.retryCount = 0;
                ((MainActivity) context).resetToPager(false);
                return;
            case R.id.nav_nath:
                state.message = "Naath";
                state.retryCount = 0;
                ((MainActivity) context).resetToPager(false);
                return;
            case R.id.nav_create_majlis:
                ((MainActivity) context).replaceMainFragment(new CreateMajlisFragment(), null);
                return;
            case R.id.nav_maj_invitation:
                ((MainActivity) context).replaceMainFragment(new MajlisInvitationFragment(), null);
                return;
            case R.id.nav_refresh: {
                // refreshData uses whatever message is already set, falling back to "Kithab" with
                // a zeroed retry count when none has been chosen yet.
                if (state.message == null)
                {
                    state.message = "Kithab";
                    state.retryCount = 0;
                }
                ((MainActivity) context).refreshData();
                return;
            }
            case R.id.nav_chatWithAdmin:

                // Admins, going by the stored KEY_IS_ADMIN flag (false when unset), get the chat
                // list inside MainActivity. Everyone else opens ChatMessageActivity.
                if (PrefsHelper.getBooleanPref(activity, AppUtils.PREFS_NAME, AppUtils.KEY_IS_ADMIN)) {
                    ((MainActivity) context).replaceMainFragment(new ChatListFragment(), null);
                    return;
                }
                intent = new Intent(this.activity,
                        ChatMessageActivity.class
                );
                break;
            case R.id.nav_admin:
                intent = new Intent(this.activity,
                        UploadFileActivity.class
                );
                break;
            case R.id.nav_recentlyViewed:
                ((MainActivity) context).replaceMainFragment(new RecentViewsFragment(), null);
                return;
            case R.id.nav_info:
                intent = new Intent(this.activity,
                        IntroActivity.class
                );
                break;
            case R.id.nav_ratings:
                // Ratings and the privacy policy both check AppState.connected first and only show
                // a toast when offline.
                if (state.connected)
                    openInPlayStore();
                else
                    Toast.makeText(this.context, "Please Check your Internet Connection ", Toast.LENGTH_LONG).show();
                return;
            case R.id.nav_aboutus:
                intent = new Intent(this.activity,
                        infoScreen.class
                );
                break;
            case R.id.nav_privacyPolicy:
                if (state.connected)
                {
                    intent = new Intent(this.activity, WebViewActivity.class);
                    // With CLEAR_TOP, an existing WebViewActivity in the back stack is brought
                    // forward and the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                else {
                    Toast.makeText(this.context, "Please Check your Internet Connection ", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.nav_logout:
                // The order is: sign out, clear the logged-in flag and the session, then open the
                // sign-in screen in a cleared task, so Back does not return to the app's screens.
                GoogleSignInActivity.newInstance().signOut(context);
                PrefsHelper.putBooleanPref(context, AppUtils.PREFS_NAME, AppUtils.KEY_LOGGED_IN, false);
                PrefsHelper.putStringPref(context, AppUtils.PREFS_NAME, AppUtils.KEY_USER_SESSION, "");
                Toast.makeText(context, "Logout Successfully", Toast.LENGTH_LONG).show();

                intent = new Intent(this.activity,
                        GoogleSignInActivity.class
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case R.id.nav_share:
                // A plain-text send intent, wrapped in a chooser so the user picks the target app.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hey, download eKithab");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nHey check out eKithab at\n\n" +
                        "https://play.google.com/store/apps/details?id=com" + ".example.ekithab");

                intent = Intent.createChooser(shareIntent, "eKitab");
                break;
            default:
                return;
        }

        // Reached only by the cases that assigned intent and broke out of the switch.
        context.startActivity(intent);

    }

    /**
     * Each selection toggles the drawer, which closes it because items are picked while it is
     * open, and then navigates. Returning true shows the item as selected.
     */
    public void setupNavigationListener(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                toggleDrawer();
                navigateTo(item);
                return true;
            }
        });
    }
}
