/*
 * Lists reading entries grouped by parent folder under a banner ad, and reloads them every time
 * the fragment resumes. onViewCreated finds the views; onResume calls loadData, which creates a
 * DatabaseTasks loader on first use and asks it for all reading entries. onPdfsLoaded receives
 * them, collects the distinct parent folder names as group keys, and hands both to a new
 * DashboardAdapter while showing or hiding the empty view. Adapter callbacks open a downloaded
 * PDF, remove a favourite or share a file through MainActivity, and they read
 * SearchState.searchActive to choose their values. Most of the listener methods are left empty.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DashboardAdapter;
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DashboardFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener {

    /**
     * Created on the first loadData and reused for later reloads.
     */
    DatabaseTasks loader;
    /**
     * Replaced on every onPdfsLoaded; the indexes from adapter callbacks are looked up in this
     * list.
     */
    ArrayList<PathItem> items;
    DashboardAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    AppState repository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_dashboard,parentViewGroup,false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item is hidden here, but its listeners below are still attached. A search
        // left open on another screen ends here (a replaced screen's search closes unheard).
        SearchState.searchActive = false;
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                SearchState.searchActive = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                SearchState.searchActive = false;
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The Up arrow is handled as a Back press on the hosting activity.
            case android.R.id.home:
                ((MainActivity)getActivity()).onBackPressed();
                return true;

            // A click on the search item is consumed here; its expand and collapse are handled by
            // the listener set in onCreateOptionsMenu.
            case R.id.action_search:
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume rebuilds the list after the user comes back from another screen.
        loadData();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_Fav));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner view is passed to AdHelper to load an ad.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdHelper.loadBanner(adView);
        repository = AppState.getInstance();

        recyclerView = (RecyclerView) view.findViewById(R.id.dash_recyclerView_vertical);
        // The RecyclerView is told that content changes will not alter its own size.
        recyclerView.setHasFixedSize(true);
        emptyView = (LinearLayout) view.findViewById(R.id.empty);
    }

    @Override
    public void loadData() {
        if (loader == null) {
            loader = new DatabaseTasks(getContext());
        }
        // Results arrive in onPdfsLoaded.
        loader.loadAllReadingEntries(this);
    }

    /**
     * Hides the activity's progress indicator and confirms with a short toast.
     */
    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).hideProgress();
        Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int index, String sectionName, String currentPage) {

    }

    @Override
    public void onItemSelected(int index, View v) {
    }

    /**
     * Outside search, the path and parent folder come from items at itemIndex, and the file is
     * looked up by the fileName argument.
     */
    @Override
    public void onItemMenuClick(int itemIndex, String fileName, View v) {
        String filePath = null;
        String parentFolder;
        if (SearchState.searchActive) {
            parentFolder = null;
            fileName = null;
        } else {
            filePath = items.get(itemIndex).getItem();
            parentFolder = items.get(itemIndex).getParentFolder();
        }
        // The file is sought in the app's own external Downloads directory, by name only.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        long fileSize = file.length();
        // An empty file counts as not downloaded
        if (file.exists() && fileSize == 0) {
            file.delete();
        }

        if (file.exists()) {
            // An existing file is opened at page 0 together with its parent folder and path;
            // otherwise a snackbar asks the user to download it first.
            new KithabDownloader(getContext()).openPdf(file, parentFolder, filePath, 0);
        } else {
            Snackbar.make(v, "Please Downlad or click Online Viewer", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemCheckedChanged(int itemIndex, boolean isChecked) {
        // A call on an empty list does nothing.
        if (items.size() <= 0) return;

        PathItem pathItem = null;
        String folderName = null;

        if (SearchState.searchActive) {
            folderName = null;
        } else {
            pathItem = items.get(itemIndex);
        }

        // The entry is removed by object, and the list is then redrawn with search mode turned
        // off.
        items.remove(pathItem);
        folderName = pathItem.getRootFolder();

        SearchState.searchActive = false;
        adapter.notifyDataSetChanged();

        MainActivity activity = (MainActivity) getActivity();
        // MainActivity gets the position as it was before removal, plus the entry's root folder
        // name.
        activity.removeFavourite(itemIndex, folderName);
    }

    @Override
    public void onItemRemoved(int index) {

    }

    @Override
    public void onItemTagChanged(int itemIndex, String fileName) {
    }

    @Override
    public void onFileDownloaded(String sectionTitle, String fileName, String topSectionListName) {
    }

    @Override
    public void onItemNameChanged(int itemIndex, String fileName) {
        // Outside search, the fileName argument is shared along with the entry's item path at
        // itemIndex.
        String sharableText = null;

        if (SearchState.searchActive) {
            sharableText = null;
        } else {
            sharableText = fileName;
        }
        MainActivity activity = (MainActivity) getActivity();
        activity.shareFile(sharableText, items.get(itemIndex).getItem());
    }

    @Override
    public boolean isDownloaded(int itemIndex, String fileName) {
        // Every entry is reported as not downloaded.
        return false;
    }

    @Override
    public void onPdfsLoaded(List<PathItem> models) {
        // A new list is built for each delivery, so reloading on resume does not duplicate
        // entries.
        items = new ArrayList<>();
        items.addAll(models);
        // The distinct parent folders become the group keys; for example, folders "A", "B", "A"
        // give the two keys A and B. A HashSet keeps no insertion order, so the group order may
        // differ between loads.
        Set<String> uniqueKeys = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            uniqueKeys.add(items.get(i).getParentFolder());
        }
        String[] keys = uniqueKeys.toArray(new String[uniqueKeys.size()]);

        adapter = new DashboardAdapter(getContext(), keys, items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view shows only when zero entries were delivered.
        emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> models) {

    }

    @Override
    public void onListLoaded(List<ParentPath> models) {

    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> models) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> models) {

    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> models) {

    }

    @Override
    public void onSectionsLoaded(List<EventModel> items) {

    }

    @Override
    public void onChaptersLoaded(List<Setting> models) {

    }

    @Override
    public void onFilesLoaded(List<LibraryItem> models) {

    }

    @Override
    public boolean onQueryTextChange(String userInput) {
        filterItems(items, userInput);
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String userInput) {
        return false;
    }

    /**
     * Only the query is upper-cased, not the root folder name, so "abc" becomes "ABC" and matches
     * "XABC" but not "xabc"; it returns a new list and leaves models unchanged.
     */
    private ArrayList<PathItem> filterItems(ArrayList<PathItem> models, String query) {
        query = query.toUpperCase();
        ArrayList<PathItem> posts = new ArrayList<>();
        for (PathItem item : models) {
            final String text = item.getRootFolder();
            if (text.contains(query)) {
                posts.add(item);
            }
        }
        return posts;
    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> models) {

    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> models) {

    }

    @Override
    public void onItemClick(int itemIndex, View v) {

    }
}
