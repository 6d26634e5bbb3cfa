/*
 * Lists recently viewed files in a two-column grid, opens a stored copy, shares an entry and
 * filters by search text. Each onResume calls loadData, and the entries are put in place only in
 * onKithabsLoaded, which replaces items and the adapter and toggles the empty view. Expanding and
 * collapsing search sets the shared SearchState.searchActive flag. While the flag is set, item
 * callbacks read from the adapter's filtered list, and otherwise from items. onViewCreated finds
 * the grid and empty view, so loading relies on it having run.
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

import com.google.android.material.snackbar.Snackbar;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.adapters.FavoriteDatabaseAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentViewsFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener {
    /**
     * Read from the "section" argument in onViewCreated, and null when that key is absent.
     */
    String section;
    DatabaseTasks loader;
    FavoriteDatabaseAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Full result of the last load; positions index it when no search is active.
     */
    ArrayList<RecentlyViewedItem> items;
    /**
     * Visible only when the last load returned no entries.
     */
    LinearLayout emptyView;


    /**
     * Matches getItem() regardless of case.
     */
    private ArrayList<RecentlyViewedItem> filterItems(ArrayList<RecentlyViewedItem> fileNames, String query) {
        // Upper-casing both the query and each name makes the contains check case-insensitive, and
        // an empty query keeps every entry.
        query = query.toUpperCase();
        ArrayList<RecentlyViewedItem> listToView = new ArrayList<>();

        for (RecentlyViewedItem item : fileNames) {
            if (item.getItem().toUpperCase().contains(query))
                listToView.add(item);
        }
        return listToView;

    }

    @Override
    public void onItemNameChanged(int position, String actionName) {
        RecentlyViewedItem recent;
        // Adapter positions refer to the rows shown, so during search they index its filtered list
        // instead of items.
        if (SearchState.searchActive)
            recent = adapter.items.get(position);
        else
            recent = items.get(position);
        ((MainActivity) getActivity()).shareFile(recent.getItem(), recent.getRootFolder());
    }

    @Override
    public void onItemCheckedChanged(int position, boolean actionName) {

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
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemMenuClick(int position, String actionName, View vv) {

        // These locals hide the section field: the entry's name is the file to look up, and its
        // root and parent folders go to openPdf.
        String category, pdfPath, section;
        if (SearchState.searchActive) {
            category = adapter.items.get(position).getItem();
            pdfPath = adapter.items.get(position).getRootFolder();
            section = adapter.items.get(position).getParentFolder();
        } else {
            category = items.get(position).getItem();
            pdfPath = items.get(position).getRootFolder();
            section = items.get(position).getParentFolder();
        }

        // Only a copy already in the app's external Downloads folder opens, at page 0; otherwise a
        // snackbar on the tapped view asks the user to download or use the online viewer.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), category);
        if (file.exists()) {

            new KithabDownloader(getContext()).openPdf(file, section, pdfPath, 0);

        } else Snackbar.make(vv, "Please Downlad or click Online Viewer", Snackbar.LENGTH_LONG).show();


    }

    @Override
    public void onFileDownloaded(String title, String category, String message) {

    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> cases) {
        // Each load builds a new list and a new adapter over it, so earlier filtering no longer
        // applies.
        items = new ArrayList<>();
        items.addAll(cases);
        adapter = new FavoriteDatabaseAdapter(getContext(), items, this);
        // recyclerView and emptyView come from onViewCreated, so this callback needs the view to
        // exist.
        recyclerView.setAdapter(adapter);

        // Zero entries show the empty view, and any entries hide it.
        if (items.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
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
        loader.loadTags(this);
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
        // Reloads on each resume, so entries viewed elsewhere appear on return.
        loadData();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_recent_view));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments must return a bundle, so the fragment has to be created with arguments.
        section = getArguments().getString("section", null);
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
        ArrayList<RecentlyViewedItem> filtered = filterItems(items, query);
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
