package com.pellania.eKithab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.main.DashboardFragment;
import com.pellania.eKithab.main.PdfViewActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.adapters.RecitalPagerAdapter;
import app.callbacks.AppState;
import app.callbacks.BookmarkItem;
import app.callbacks.ItemActionListener;
import app.callbacks.KithabDownloader;
import app.callbacks.ResultListener;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.chat.store.Setting;
import app.fragments.AlertDialogHelper;
import app.fragments.MainFragment;
import app.fragments.MajlisInvitationFragment;
import app.fragments.PlacePickerFragment;
import app.fragments.SearchFragment;
import app.util.AppUtils;
import app.util.NavigationDrawerHelper;

/**
 * The main screen: toolbar, drawer and one screen at a time in frameLayout, or the sections of a
 * category as tabs (tabLayout over viewPager). It is the ResultListener and ItemActionListener of
 * the tab pages' rows and of finished downloads.
 */
public class MainActivity extends AppCompatActivity implements ResultListener, ItemActionListener {

    /** The list the current tab page shows, handed in by PdfListAdapter.setItems. */
    public ArrayList<String> tabNames;
    /** The books of the tabbed category, one per tab, in tab order. */
    public ArrayList<ItemListFile> groupList = new ArrayList<>();

    private AppState state;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerArrowDrawable backArrow;
    private ActionMenuItem homeItem;
    private ProgressBar progressBar;
    private Snackbar snackbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<ParentPath> sections = new ArrayList<>();
    private HashMap<String, Integer> tabIndexMap;
    /** Root folder of the tabs; set by resetToPager, null while no tabs are wanted. */
    private String pagerRoot;
    /** Root, section and title of a startFetch waiting for its book entries. */
    private String[] pendingFetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        state = AppState.getInstance();
        state.context = this;
        if (state.storageReference == null)
            state.storageReference = FirebaseStorage.getInstance().getReference();

        NavigationDrawerHelper navigationHelper = new NavigationDrawerHelper(this, this);
        // With nobody signed in the helper has finished this screen and opened sign-in.
        if (isFinishing()) return;
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = navigationHelper.getDrawerToggle();
        backArrow = new DrawerArrowDrawable(getSupportActionBar().getThemedContext());
        backArrow.setProgress(1f);
        drawerToggle.setHomeAsUpIndicator(backArrow);
        homeItem = new ActionMenuItem(this, 0, android.R.id.home, 0, 0, null);
        // Without the drawer icon, Home goes to the screen's own handler, or back.
        drawerToggle.setToolbarNavigationClickListener(v -> {
            if (!onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem)) onBackPressed();
        });
        progressBar = findViewById(R.id.progress);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);

        new KithabDownloader(this).initRemoteConfig(version -> {
            if (version > AppUtils.getVersionCode(this))
                new AlertDialogHelper().showAlertDialog(this, "Update Available",
                        "A new version of eKithab is available.",
                        getString(R.string.update_alert_posButton), getString(R.string.kithab_added_negButton));
        });

        if (savedInstanceState == null) reloadHomeFragment();
        openFromNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromNotification(intent);
    }

    /** A tap on the majlis-start notification opens the invitations. */
    private void openFromNotification(Intent intent) {
        if (intent.getBooleanExtra("fromMajlisStartNotification", false))
            replaceMainFragment(new MajlisInvitationFragment(), null);
    }

    /** A favourite or bookmark was saved or removed, or a download finished. */
    @Override
    public void loadData() {
        hideProgress();
        notifyFragmentRefresh();
        if (currentFragment() instanceof SearchFragment) ((SearchFragment) currentFragment()).onDownloadResult(true);
    }

    @Override protected void onResume() { super.onResume(); state.context = this; }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            if (currentFragment() == null) reloadHomeFragment();
        } else if (!(currentFragment() instanceof DashboardFragment)) {
            reloadHomeFragment();
        } else super.onBackPressed();
    }

    private Fragment currentFragment() { return getSupportFragmentManager().findFragmentById(R.id.frameLayout); }

    private static Fragment withSection(Fragment fragment, String section) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the screen in frameLayout; back returns to the one before. */
    public void replaceMainFragment(Fragment fragment, String section) {
        showPager(false);
        drawerToggle.setHomeAsUpIndicator(backArrow);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, withSection(fragment, section))
                .addToBackStack(null).commit();
    }

    /** Shows the screen over the current one, which keeps its state until restoreFragment. */
    public void showFragmentWithSection(Fragment fragment, String section) {
        Fragment parent = currentFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (parent != null) transaction.hide(parent);
        transaction.add(R.id.frameLayout, withSection(fragment, section)).addToBackStack("parent").commit();
    }

    /** Closes the screen shown by showFragmentWithSection; a picked place goes to the form. */
    public void restoreFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment parent = currentFragment();
        if (fragment instanceof PlacePickerFragment && parent instanceof CreateMajlisFragment) {
            PlacePickerFragment picker = (PlacePickerFragment) fragment;
            ((CreateMajlisFragment) parent).showLocationImage(picker.getSnapshot(), picker.getAddress());
        }
    }

    /** Shows the dashboard alone, with nothing to go back to. */
    public void reloadHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) return;
        showPager(false);
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.frameLayout, new DashboardFragment()).commit();
    }

    /**
     * Shows the sections of AppState.message as tabs, at tab AppState.retryCount. The dashboard
     * tiles remove the dashboard themselves (fromHome); from the drawer it is removed here.
     */
    public void resetToPager(boolean fromHome) {
        if (!fromHome) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (currentFragment() != null) fm.beginTransaction().remove(currentFragment()).commitNow();
        }
        pagerRoot = state.message;
        setActionBarTitle(pagerRoot);
        showProgress();
        new DatabaseTasks(this).loadPagesFor(this, pagerRoot);
    }

    private void showPager(boolean show) {
        if (!show) {
            pagerRoot = null;
            tabIndexMap = null;
            viewPager.setAdapter(null);
        }
        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.frameLayout).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onListLoaded(List<ParentPath> items) {
        sections = new ArrayList<>(items);
        new DatabaseTasks(this).loadBookEntries(this, pagerRoot);
    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> items) {
        hideProgress();
        if (pendingFetch != null) {
            showFetched(items);
            return;
        }
        if (pagerRoot == null) return;
        if (sections.isEmpty() || items.size() < sections.size()) {
            Toast.makeText(this, "No files in " + pagerRoot + " yet", Toast.LENGTH_SHORT).show();
            reloadHomeFragment();
            return;
        }
        groupList = new ArrayList<>(items);
        int tab = Math.min(Math.max(state.retryCount, 0), sections.size() - 1);
        showPager(true);
        viewPager.setAdapter(new RecitalPagerAdapter(getSupportFragmentManager(), sections, groupList));
        viewPager.setCurrentItem(tab);
    }

    public void showTabs() {
        tabIndexMap = null;
        tabLayout.setVisibility(View.VISIBLE);
    }

    /** Search lists the files of every tab; the map gives each file's tab. */
    public void setTabIndexMap(HashMap<String, Integer> indexMap) {
        tabIndexMap = indexMap;
        tabLayout.setVisibility(View.GONE);
    }

    public int getSelectedTabIndex() { return viewPager.getCurrentItem(); }

    private String tabFile(int position) {
        if (tabIndexMap != null) return tabNames.get(position);
        return groupList.get(viewPager.getCurrentItem()).getItemFileNames().get(position);
    }

    private String tabSection(String file) {
        int tab = tabIndexMap != null && tabIndexMap.containsKey(file) ? tabIndexMap.get(file) : viewPager.getCurrentItem();
        return groupList.get(tab).getParentFolder();
    }

    /** Shows the files of one section of root in a MainFragment. */
    public void startFetch(String root, String section, String title) {
        pendingFetch = new String[]{root, section, title};
        showProgress();
        new DatabaseTasks(this).loadBookEntries(this, root);
    }

    private void showFetched(List<ItemListFile> items) {
        String[] fetch = pendingFetch;
        pendingFetch = null;
        ArrayList<String> names = new ArrayList<>();
        for (ItemListFile item : items)
            if (fetch[1] != null && fetch[1].equals(item.getParentFolder())) names = item.getItemFileNames();
        if (currentFragment() instanceof MainFragment) getSupportFragmentManager().popBackStackImmediate();
        replaceMainFragment(new MainFragment(fetch[0], fetch[1], fetch[2], names), fetch[1]);
        setActionBarTitle(fetch[1]);
    }

    /** Syncs the category in AppState.message from storage; onRefresh follows. */
    public void refreshData() {
        showProgress();
        showSnackbar(this, "Updating Files...", AppUtils.UPDATING);
        new KithabDownloader(this).loadContent(true, null);
    }

    /** A sync has been written to the database. */
    @Override
    public void onRefresh() {
        hideProgress();
        Fragment current = currentFragment();
        if (pagerRoot != null) resetToPager(true);
        else if (current instanceof ItemActionListener) ((ItemActionListener) current).onRefresh();
        else notifyFragmentRefresh();
    }

    /** Redraws the rows of the screen shown, e.g. after a download changed their state. */
    public void notifyFragmentRefresh() {
        Fragment current = currentFragment();
        if (current instanceof DashboardFragment) ((DashboardFragment) current).refreshSearchList();
        else if (current instanceof MainFragment) ((MainFragment) current).refreshAdapter();
        else if (pagerRoot != null && viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
    }

    public void notifyNewDataAvailable() { notifyFragmentRefresh(); }

    /** Adds the files to the favourites (true) or removes them (false). */
    public void updateFavourites(ArrayList<BookmarkItem> items, boolean add) {
        if (add) {
            new DatabaseTasks(this).saveHighlights(items, this);
        } else {
            for (BookmarkItem item : items)
                new DatabaseTasks(this).removeReadingEntry(item.getRootFolder(), this);
        }
    }

    /** A favourite was removed from its list. */
    public void removeFavourite(int position, String rootFolder) {
        new DatabaseTasks(this).removeReadingEntry(rootFolder, this);
    }

    /** A bookmark was removed from its list. */
    public void removeBookmark(String item) {
        new DatabaseTasks(this).removeBookmarkByKey(item, this);
    }

    public void registerDownloadReceiver(String fileName, String section, String root, boolean viewFile) {
        ((PayerTimes) getApplicationContext()).registerDownloadReceiver(fileName, section, root, this, viewFile);
    }

    private void download(String file, String section, String root, boolean viewFile) {
        if (!state.connected) {
            Toast.makeText(this, "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        registerDownloadReceiver(file, section, root, viewFile);
        KithabDownloader downloader = new KithabDownloader(this);
        downloader.setSelection(file, section, root, viewFile);
        downloader.downloadFile(root, file, root + "/" + section + "/" + file);
    }

    private File downloaded(String fileName) {
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    /** As the list adapters read it: true while the file is still to be downloaded. */
    @Override public boolean isDownloaded(int position, String fileName) { return !downloaded(fileName).exists(); }

    @Override
    public void onItemClick(int position, View v) {
        String file = tabFile(position);
        download(file, tabSection(file), pagerRoot, false);
    }

    @Override
    public void onItemSelected(int position, View v) {
        String file = tabFile(position);
        if (state.connected)
            new KithabDownloader(this).openOnlineFile(pagerRoot + "/" + tabSection(file) + "/" + file);
        else
            Toast.makeText(this, "Please Check your Internet Connection To View Online", Toast.LENGTH_LONG).show();
    }

    /** A row tap: opens the downloaded copy, or downloads and then opens it. */
    @Override
    public void onItemMenuClick(int position, String fileName, View v) {
        String section = tabSection(fileName);
        if (downloaded(fileName).exists())
            new KithabDownloader(this).openPdf(downloaded(fileName), section, pagerRoot, 0);
        else
            download(fileName, section, pagerRoot, true);
    }

    @Override public void onItemNameChanged(int position, String name) { shareFile(name, pagerRoot); }

    @Override
    public void onItemCheckedChanged(int position, boolean isChecked) {
        String file = tabFile(position);
        ArrayList<BookmarkItem> items = new ArrayList<>();
        items.add(new BookmarkItem(pagerRoot, tabSection(file), file));
        updateFavourites(items, isChecked);
    }

    /** Checks for a newer upload; the stored time arrives in onProgress. */
    @Override
    public void onItemTagChanged(int position, String name) {
        new DatabaseTasks(this).fetchBookTitle(position, name.endsWith(".pdf") ? name : name + ".pdf", this);
    }

    /** Downloads the file again when the upload is newer than the local copy. */
    @Override
    public void onProgress(int position, String fileName, String lastModified) {
        File file = downloaded(fileName);
        if (lastModified != null && !lastModified.isEmpty() && file.exists()
                && file.lastModified() <= Long.parseLong(lastModified)) {
            onItemClick(position, null);
            return;
        }
        Toast.makeText(this, "File is UptoDate", Toast.LENGTH_SHORT).show();
    }

    /** A download to be viewed finished; DownloadManagerReceiver has opened it. */
    @Override
    public void onFileDownloaded(String fileName, String section, String category) {
        loadData();
    }

    /** Shares a link that opens the book of the category (its root folder) in PdfViewActivity. */
    public void shareFile(String name, String category) {
        Uri link = Uri.parse(PdfViewActivity.LINK).buildUpon()
                .appendQueryParameter("category", category).appendQueryParameter("name", name).build();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, "Read " + name + " on eKithab:\n" + link);
        startActivity(Intent.createChooser(intent, "eKitab"));
    }

    /** The dashboard's title; the drawer opens from the toolbar. */
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
        drawerToggle.setHomeAsUpIndicator(backArrow);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    /** Any other screen's title; the toolbar's Home goes back. */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
        drawerToggle.setDrawerIndicatorEnabled(false);
    }

    /** A close icon replaces the back arrow while items are selected. */
    public void setCloseButtonMode(boolean close) {
        drawerToggle.setDrawerIndicatorEnabled(false);
        if (close) drawerToggle.setHomeAsUpIndicator(R.drawable.clear_button);
        else drawerToggle.setHomeAsUpIndicator(backArrow);
    }

    public void showProgress() { progressBar.setVisibility(View.VISIBLE); }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        if (snackbar != null) snackbar.dismiss();
    }

    /** An update's message stays until hideProgress; a download's shows a while. */
    public void showSnackbar(Context context, String message, int type) {
        int duration = type == AppUtils.UPDATING ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, duration);
        snackbar.show();
    }

    @Override public void onItemRemoved(int position) {}
    @Override public void onChaptersLoaded(List<Setting> items) {}
    @Override public void onFilesLoaded(List<LibraryItem> libraryList) {}
    @Override public void onMessagesLoaded(List<ChatMessage> messages) {}
    @Override public void onPdfsLoaded(List<PathItem> items) {}
    @Override public void onFileItemsLoaded(List<ParentPath> items) {}
    @Override public void onKithabsLoaded(List<RecentlyViewedItem> items) {}
    @Override public void onSectionsLoaded(List<EventModel> items) {}
    @Override public void onFilesUpdated(List<LibraryItem> items) {}
    @Override public void onCategoriesUpdated(List<BookmarkPath> items) {}
}
