/*
 * Lists library uploads in a two-column grid. It opens a stored copy or downloads the file, shares
 * an entry and filters by search text. Each onResume calls loadData, and the uploads are put in
 * place only in onFilesUpdated, which rebuilds items and the adapter and toggles the empty view.
 * The shared SearchState.searchActive flag, set on search expand and cleared on collapse, decides
 * whether item positions index the adapter's filtered list or items. onViewCreated sets the
 * downloader, settings and views that later callbacks use.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.PayerTimes;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.adapters.FavoritePdfAdapter;
import app.callbacks.AppState;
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

public class UploadsFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener {
    /**
     * Read from the "section" argument in onViewCreated, and null when that key is absent.
     */
    String section;
    DatabaseTasks loader;
    FavoritePdfAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Full list from the last onFilesUpdated; positions index it when no search is active.
     */
    ArrayList<LibraryItem> items;
    LinearLayout emptyView;
    /**
     * Set in onViewCreated and used only for downloads.
     */
    KithabDownloader downloader;
    /**
     * Shared AppState instance whose connected flag decides whether a download may start.
     */
    AppState settings;

    /**
     * Matches fileName regardless of case.
     */
    private ArrayList<LibraryItem> filterItems(ArrayList<LibraryItem> fileNames, String query) {
        // Upper-casing both the query and each file name makes the check case-insensitive, and an
        // empty query keeps every upload.
        query = query.toUpperCase();
        ArrayList<LibraryItem> listToView = new ArrayList<>();

        for (LibraryItem item : fileNames) {
            if (item.fileName.toUpperCase().contains(query))
                listToView.add(item);
        }
        return listToView;

    }


    @Override
    public void onPdfsLoaded(List<PathItem> pdfList) {

    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> markList) {

    }

    @Override
    public void onListLoaded(List<ParentPath> pathList) {

    }

    @Override
    public void onItemTagChanged(int position, String tag) {

    }

    @Override
    public void onItemClick(int position, View view) {


    }

    @Override
    public void onItemSelected(int position, View view) {

    }

    @Override
    public boolean isDownloaded(int position, String fileName) {
        return false;
    }

    @Override
    public void onItemNameChanged(int position, String actionName) {
        LibraryItem upload;
        // During search, positions refer to the adapter's filtered rows, so they index its list
        // instead of items.
        if (SearchState.searchActive)
            upload = adapter.items.get(position);
        else
            upload = items.get(position);
        ((MainActivity) getActivity()).shareFile(upload.fileName, upload.category);
    }

    @Override
    public void onItemCheckedChanged(int position, boolean actionName) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemMenuClick(int position, String actionName, View vv) {

        // These locals hide the section field: the file name is the file to look up, the category
        // goes on as pdfPath, and the section is the upload's own section.
        String category, pdfPath, section;
        if (SearchState.searchActive) {
            category = adapter.items.get(position).fileName;
            pdfPath = adapter.items.get(position).category;
            section = adapter.items.get(position).section;

        } else {
            category = items.get(position).fileName;
            pdfPath = items.get(position).category;
            section = items.get(position).section;

        }

        // A copy already in the app's external Downloads folder opens at page 0 with no network.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), category);
        if (file.exists()) {
            new KithabDownloader(getContext()).openPdf(file, section, pdfPath, 0);
        } else if (settings.connected) {
            ((MainActivity) getContext()).showProgress();
            ((MainActivity) getContext()).showSnackbar(getContext(), "Downloading...", AppUtils.DOWNLOADING);
            ((PayerTimes) getActivity().getApplicationContext()).registerDownloadReceiver(category,
                    section, pdfPath, getContext(), false);
            // Before this, progress and a snackbar show, and the application object, which must be
            // a PayerTimes, registers a receiver with the same name, section, category and false
            // flag that setSelection gets here.
            downloader.setSelection(category, section, pdfPath, false);
            // The category is both the key argument and the start of the remote path, which joins
            // category, section and file name, e.g. "books/intro/a.pdf"; settings.message is not
            // used here.
            downloader.downloadFile(pdfPath, category, pdfPath + "/" + section + "/" + category);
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
    public void onFilesLoaded(List<LibraryItem> files) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> items) {
        // items is replaced by a new list even when null comes in, so the check below then sees an
        // empty list.
        this.items = new ArrayList<>();

        // With null input the adapter is not replaced, and items stays empty.
        if (items != null) {
            this.items.addAll(items);
            adapter = new FavoritePdfAdapter(getContext(), this.items, this);
            recyclerView.setAdapter(adapter);
        }
        // After the assignment above, only the size decides: zero shows the empty view and any
        // uploads hide it.
        if (this.items == null || this.items.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);

    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> paths) {

    }

    @Override
    public void onProgress(int progress, String fileName, String lastModified) {

    }

    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).hideProgress();

        // Ends the host's progress and confirms with a short toast.
        Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void loadData() {
        // Created on first use, so repeated loads reuse one DatabaseTasks.
        if (loader == null)
            loader = new DatabaseTasks(getContext());
        loader.loadBooks(this);
    }

    public void refreshAdapter() {
        // Does nothing before the first load has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides refresh and the view option, leaving search as the menu action on this screen.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Define the listener
        searchView.setOnQueryTextListener(this);

        // Define the listener
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Clearing the shared flag sends item callbacks back to items.
                SearchState.searchActive = false;
                return true;  // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                SearchState.searchActive = true;
                return true;  // Return true to expand action view
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The options menu is requested before the view is returned.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Returning true marks search as handled here, and home goes back through the
            // activity.
            return true;
        } else if (id == android.R.id.home) {
            ((MainActivity) getActivity()).onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so new uploads appear on return.
        loadData();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_recent_upload));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The downloader and settings must be set here before onItemMenuClick can start a
        // download.
        downloader = new KithabDownloader(getContext());
        // getArguments must return a bundle, so the fragment has to be created with arguments.
        section = getArguments().getString("section", null);
        settings = AppState.getInstance();
        AdHelper.loadBanner(view.findViewById(R.id.adView));
        recyclerView = view.findViewById(R.id.fav_recyclerView);
        // A grid of two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = view.findViewById(R.id.empty);


    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Text typed before the first load has nothing to filter.
        if (adapter == null) return true;
        // Filters items, the full last load, rather than the adapter's list, so a shorter query
        // widens the results again.
        ArrayList<LibraryItem> filtered = filterItems(items, query);
        adapter.setItems(filtered);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false to leave submit to the SearchView's default, since filtering happens as
        // the text changes.
        return false;
    }
}
