/*
 * Shows one category's file names for a book as a list, and lets the user download, open, view
 * online, share or bookmark each one while the search text filters the list. The second
 * constructor receives the book key, category, title and names. onCreateView creates the helpers,
 * and onViewCreated asks DatabaseTasks for reading entries. Those entries arrive in onPdfsLoaded,
 * which fills titles and only then builds the adapter. Expanding search copies fileNames into
 * backupList, each query change filters that copy into the adapter, and collapsing puts the copy
 * back. Downloads go through KithabDownloader, after the host MainActivity shows progress and
 * registers a receiver.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.adapters.PdfListAdapter;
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
import app.common.AdHelper;
import app.common.SearchState;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements ResultListener, ItemActionListener, SearchView.OnQueryTextListener {
    /**
     * Names shown by the list; item callbacks use their position to index this list.
     */
    public ArrayList<String> fileNames;
    private String category;
    /**
     * Root folders of the reading entries, null until onPdfsLoaded. The adapter receives this
     * list, and checking or unchecking a bookmark changes it in place.
     */
    private ArrayList<String> titles;
    /**
     * Null until onPdfsLoaded runs, so the search and restore code checks it before use.
     */
    PdfListAdapter adapter;
    private RecyclerView recyclerView;
    private DatabaseTasks loader;
    private AppState settings;
    private String bookKey, bookTitle;
    private View rootView;
    private KithabDownloader downloader;
    /**
     * Copy of fileNames made when search expands; every query filters it and collapse restores it.
     */
    private ArrayList<String> backupList;


    /**
     * Used when the framework recreates the fragment; the fields set by the other constructor then
     * stay null.
     */
    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the caller's list object itself, so later changes by the caller show here.
     */
    public MainFragment(String bookKey, String category, String bookTitle, ArrayList<String> fileNames) {
        this.fileNames = fileNames;
        this.category = category;
        this.bookKey = bookKey;
        this.bookTitle = bookTitle;

    }

    /**
     * Matches regardless of case, so "fiq" matches "Fiqh.pdf". An empty query matches every item.
     * The result is always a new list.
     */
    private ArrayList<String> filterByQuery(ArrayList<String> items, String q) {
        String query = q.toUpperCase();
        ArrayList<String> filtered = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (item.toUpperCase().contains(query))
                filtered.add(item);
        }
        return filtered;
    }

    /**
     * Puts back the snapshot taken when the search view was expanded. Before the titles arrive
     * there is no adapter yet; setupRecycler then shows fileNames.
     */
    private void restoreList() {
        // fileNames now refers to the snapshot object, so later item clicks index the unfiltered
        // list.
        fileNames = backupList;
        if (adapter != null) adapter.setItems(fileNames, this);
    }

    /**
     * Needs rootView from onCreateView and titles from onPdfsLoaded, and each call replaces the
     * adapter with a new one.
     */
    private void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PdfListAdapter(getContext(), fileNames, titles, this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onFilesLoaded(List<LibraryItem> pdfList) {

    }

    @Override
    public void onPdfsLoaded(List<PathItem> pdfList) {

        // The callback list is copied, and then each entry's root folder becomes one title in the
        // same order; three entries give three titles.
        ArrayList<PathItem> list = new ArrayList<>();
        titles = new ArrayList<>();
        list.addAll(pdfList);
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getRootFolder());
        }
        // The adapter is first created here, once titles exist, which is why the search code
        // checks it for null.
        setupRecycler();
    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> markList) {

    }

    @Override
    public void onListLoaded(List<ParentPath> pathList) {

    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {

    }

    @Override
    public void onItemTagChanged(int position, String tag) {
        // Appends ".pdf" only when the tag has it nowhere: "Fiqh" becomes "Fiqh.pdf", while
        // "Fiqh.pdf" stays unchanged.
        tag = tag.contains(".pdf") ? tag : tag + ".pdf";
        // The title lookup answers through this fragment as ResultListener.
        loader.fetchBookTitle(position, tag, this);

    }

    @Override
    public void onItemClick(int position, View view) {
        // The position must index fileNames, so it has to match what the adapter shows.
        final String item = fileNames.get(position);
        if (settings.connected) {
            ((MainActivity) getContext()).showProgress();
            ((MainActivity) getContext()).registerDownloadReceiver(item, this.category,
                    bookKey, false);
            // setSelection gets the same item, category, key and false flag that
            // registerDownloadReceiver got just above.
            downloader.setSelection(item, this.category, bookKey, false);
            // The remote path joins settings.message, the category and the item with slashes; with
            // message "base" that gives "base/Fiqh/a.pdf".
            downloader.downloadFile(bookKey, item, settings.message + "/" + this.category + "/" + item);

        } else
            Toast.makeText(getContext(), "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onItemSelected(int position, View view) {
        String fileTitle = fileNames.get(position);

        if (settings.connected) {
            // The online path starts with bookKey instead of settings.message, unlike the download
            // path.
            downloader.openOnlineFile(bookKey + "/" + category + "/" + fileTitle);
        } else
            Toast.makeText(getContext(), "Please Check your Internet Connection To View Online", Toast.LENGTH_LONG).show();

    }

    @Override
    public boolean isDownloaded(int position, String fileName) {
        // Every file is reported as not downloaded, whatever the position or name.
        return false;
    }

    @Override
    public void onItemNameChanged(int position, String actionName) {
        ((MainActivity) getContext()).shareFile(actionName, bookKey);
    }

    @Override
    public void onItemCheckedChanged(int position, boolean actionName) {
        // Checking adds the title to titles, and unchecking removes its first equal entry. A
        // one-item list goes to updateFavourites with the same flag.
        String title = fileNames.get(position);
        // One BookmarkItem is built from the key, the category and the title at this position.
        BookmarkItem bookmarkItem = new BookmarkItem(bookKey, category, title);
        ArrayList<BookmarkItem> bookmarkItems = new ArrayList<>();
        bookmarkItems.add(bookmarkItem);
        if (actionName) {
            titles.add(title);
        } else {
            titles.remove(title);
        }

        ((MainActivity) getContext()).updateFavourites(bookmarkItems, actionName);
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemMenuClick(int position, String actionName, View vv) {

        // Looks for the named file in the app's external Downloads folder; a stored copy opens at
        // page 0 with no network.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), actionName);

        if (file.exists()) {
            downloader.openPdf(file, category, bookKey, 0);

        } else if (settings.connected) {
            ((MainActivity) getContext()).showProgress();
            ((MainActivity) getContext()).registerDownloadReceiver(actionName, this.category,
                    bookKey, true);
            downloader.setSelection(actionName, this.category, bookKey, true);
            // Same steps as onItemClick, but the name comes from actionName and the flag is true
            // for both the receiver and setSelection.
            downloader.downloadFile(bookKey, actionName, settings.message + "/" + category + "/" + actionName);

        } else
            Toast.makeText(getContext(), "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();


    }

    @Override
    public void onFileDownloaded(String title, String category, String message) {

    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> cases) {

    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> files) {

    }

    @Override
    public void onChaptersLoaded(List<Setting> items) {

    }

    @Override
    public void onSectionsLoaded(List<EventModel> items) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> libs) {

    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> paths) {

    }

    /**
     * Here progress is a list position, status is a file name, and message is a decimal timestamp
     * compared with File.lastModified, so it is read as epoch milliseconds.
     */
    @Override
    public void onProgress(int progress, String status, String message) {

        // An empty message skips the check and goes straight to the up-to-date toast.
        if (!message.isEmpty()) {

            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), status);
            // When there is no local copy, nothing is shown at all.
            if (!file.exists())
                return;
            // Download again when the local copy is not newer than the given timestamp
            if (file.lastModified() <= Long.parseLong(message)) {
                // Example: a file changed at 1000 with message "2000" gives 1000 <= 2000, so the
                // file at that position is downloaded again; message "500" shows the toast
                // instead. A non-numeric message makes Long.parseLong throw.
                onItemClick(progress, null);
                return;
            }

        }
        Toast.makeText(getContext(), "File is UptoDate", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRefresh() {
        ((MainActivity) getContext()).startFetch(bookKey, category, bookTitle);
    }


    @Override
    public void loadData() {

    }

    /**
     * Redraws rows from the adapter's current lists, and does nothing before the adapter exists.
     */
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the view option and shows refresh and search on this screen.
        menu.findItem(R.id.action_view_option).setVisible(false);
        menu.findItem(R.id.refresh_frag).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(true);
        final MenuItem item = menu.findItem(R.id.action_search);
        // The cast requires the search item's action view to be the support SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Define the listener
        searchView.setOnQueryTextListener(this);

        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                restoreList();
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The flag is static, so the other fragments that read it see this value.
                SearchState.searchActive = true;
                if (backupList != null)
                    backupList = null;
                // A fresh copy on each expand, so filtering never touches the list that collapse
                // restores.
                backupList = new ArrayList<>();
                backupList.addAll(fileNames);
                // Resets the adapter to the full list at the start of each search.
                if (adapter != null) adapter.setItems(fileNames, MainFragment.this);
                return true; // Return true to expand action view
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // The shared AppState instance carries the connection, sync and message values read
        // elsewhere in this fragment.
        settings = AppState.getInstance();
        // The downloader and loader are created here, so item and progress callbacks rely on
        // onCreateView having run.
        downloader = new KithabDownloader(getContext());
        loader = new DatabaseTasks(getContext());

        return rootView;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Text typed before the titles arrive has no list to filter yet.
        if (adapter == null) return true;
        // Filters the snapshot rather than the shown list, so removing characters widens the
        // results again: "fi" and then "f" both search the full backup.
        ArrayList<String> filtered = filterByQuery(backupList, query);
        adapter.setItems(filtered, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false to leave submit to the SearchView's default, since filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh_frag) {

            // A manual refresh starts only when no sync is running; otherwise the toast reports it.
            if (!settings.syncing) {
                ((MainActivity) getActivity()).showProgress();
                AppState.getInstance().userId = AppState.getInstance().message;
                ((MainActivity) getActivity()).showSnackbar(getContext(), "Updating Files...", AppUtils.UPDATING);
                (new KithabDownloader(getContext())).loadContent(true, this);
            } else
                Toast.makeText(getContext(), "Auto Sync going on", Toast.LENGTH_SHORT).show();

        }
        // Refresh also falls through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView bannerAd = rootView.findViewById(R.id.adView);
        // The banner is made visible and loaded again on each resume.
        bannerAd.setVisibility(View.VISIBLE);
        AdHelper.loadBanner(bannerAd);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // The menu is enabled here, and the load result arrives in onPdfsLoaded, which builds the
        // list.
        new DatabaseTasks(getContext()).loadAllReadingEntries(this);
    }

}
