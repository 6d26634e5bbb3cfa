/*
 * Shows the favourite entries of one section, named by the "section" argument, in a two-column
 * grid under a banner ad. onViewCreated reads the argument, sets up the grid and calls loadData,
 * which asks DatabaseTasks for entries by that name; onPdfsLoaded keeps them in favourites and
 * builds a FavoritesAdapter. Typing a search replaces the adapter's items with a filtered copy,
 * and the shared SearchState.searchActive flag tells each item callback whether an index points
 * into that filtered list or into favourites. Removing an item clears the flag and puts the full
 * list back.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FavoritesAdapter;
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
import java.util.List;

public class SectionFavouritesFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener {

    DatabaseTasks loader;
    /**
     * The full loaded list; filtering never changes it, and only removal does.
     */
    ArrayList<PathItem> favourites;
    FavoritesAdapter adapter;
    /**
     * Read from the fragment arguments, which must be set before the view is created; it is null
     * when the key is absent.
     */
    String section;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_favourites, parentViewGroup, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only refresh and the view option are hidden here, so search stays available.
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
            case android.R.id.home:
                ((MainActivity)getActivity()).onBackPressed();
                return true;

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
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_Fav));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        section = b.getString("section", null);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdHelper.loadBanner(adView);

        recyclerView = (RecyclerView) view.findViewById(R.id.fav_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Entries load once per view creation, not on each resume.
        loadData();
    }

    @Override
    public void loadData() {
        if (loader == null) {
            loader = new DatabaseTasks(getContext());
        }
        // Results arrive in onPdfsLoaded with this fragment as the listener.
        loader.loadReadingEntriesByName(section, this);
    }

    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).hideProgress();
        Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(int index, View v) {

    }

    @Override
    public void onProgress(int index, String sectionName, String currentPage) {

    }

    /**
     * The index is taken from the list on screen: adapter.items while searching, favourites
     * otherwise. The passed fileName is replaced by the entry's root folder name, test_file gets
     * its item path and nudi_file its parent folder.
     */
    @Override
    public void onItemMenuClick(int index, String fileName, View V) {
        String test_file = null;
        String nudi_file = null;

        if (SearchState.searchActive) {
            String fileNameDisplay = adapter.items.get(index).getRootFolder();
            String nudiFile = adapter.items.get(index).getItem();
            String parentFolder = adapter.items.get(index).getParentFolder();
            fileName = fileNameDisplay;
            test_file = nudiFile;
            nudi_file = parentFolder;
        } else {
            String fileNameDisplay = favourites.get(index).getRootFolder();
            String nudiFile = favourites.get(index).getItem();
            String parentFolder = favourites.get(index).getParentFolder();
            fileName = fileNameDisplay;
            test_file = nudiFile;
            nudi_file = parentFolder;
        }
        // The file is looked up by root folder name in the app's external Downloads directory.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        long fileSize = file.length();
        // An empty file counts as not downloaded
        if (file.exists() && fileSize == 0) {
            file.delete();
        }
        if (file.exists()) {
            // Opens at page 0 with the parent folder and path; otherwise a snackbar asks the user
            // to download it first.
            new KithabDownloader(getContext()).openPdf(file, nudi_file, test_file, 0);
        } else {
            Snackbar.make(V, "Please Downlad or click Online Viewer", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onQueryTextChange(String userInput) {
        // Text typed before the entries are loaded has nothing to filter.
        if (adapter == null) return true;
        // An empty query keeps every entry, because every string contains "".
        ArrayList<PathItem> filteredList = filterItems(favourites, userInput);
        // Only the adapter's items change, and favourites keeps the full set for later queries and
        // for removal.
        adapter.setItems(filteredList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String userInput) {
        return false;
    }

    private ArrayList<PathItem> filterItems(ArrayList<PathItem> models, String query) {
        // Matches regardless of case: "abc" matches names containing "ABC" or "Abc".
        query = query.toUpperCase();
        ArrayList<PathItem> posts = new ArrayList<>();
        for (PathItem item : models) {
            final String name = item.getRootFolder();
            if (name.toUpperCase().contains(query)) {
                posts.add(item);
            }
        }
        return posts;
    }

    @Override
    public void onItemCheckedChanged(int itemIndex, boolean isChecked) {
        // Nothing is removed when no favourites are loaded.
        if (favourites.size() <= 0) return;

        PathItem pathItem = null;
        String folderName = null;

        if (SearchState.searchActive) {
            // While searching, the index refers to the filtered list, so the entry is fetched
            // there and then removed from favourites by object; for example, with favourites [A,
            // B, C] and filtered [C], index 0 removes C.
            pathItem = adapter.items.get(itemIndex);
        } else {
            pathItem = favourites.get(itemIndex);
        }

        favourites.remove(pathItem);
        folderName = pathItem.getRootFolder();

        // Removing an item ends search mode: the list shows all favourites again.
        SearchState.searchActive = false;
         adapter.setItems(favourites);

        MainActivity activity = (MainActivity) getActivity();
        // The index passed is the position in the list that was on screen, which can differ from
        // the entry's position in favourites while searching.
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
        PathItem favourite;

        // The shared file is the root folder name taken from whichever list is on screen.
        if (SearchState.searchActive) {
            favourite = adapter.items.get(itemIndex);
        } else {
            favourite = favourites.get(itemIndex);
        }
        MainActivity activity = (MainActivity) getActivity();
        // The item path from the same entry is passed along with the name.
        activity.shareFile(favourite.getRootFolder(), favourite.getItem());
    }

    @Override
    public boolean isDownloaded(int itemIndex, String fileName) {
        // Every entry is reported as not downloaded.
        return false;
    }

    @Override
    public void onPdfsLoaded(List<PathItem> models) {
        // Each delivery replaces favourites and builds a new adapter over it.
        favourites = new ArrayList<>();
        favourites.addAll(models);
        adapter = new FavoritesAdapter(getContext(), favourites, this);
        recyclerView.setAdapter(adapter);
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
    public void onKithabsLoaded(List<RecentlyViewedItem> models) {

    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> models) {

    }

    @Override
    public void onItemClick(int index, View v) {

    }
}
