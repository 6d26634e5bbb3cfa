/*
 * Shows a list of names in a RecyclerView through PdfListAdapter and lets the search action filter
 * file names drawn from every group. onViewCreated takes items from the arguments when needed and
 * asks DatabaseTasks for reading entries; the reply in onPdfsLoaded supplies one title per
 * PathItem and builds the adapter. Expanding search copies items into backupList and builds
 * searchList and indexMap from the activity's groupList; each text change filters searchList, and
 * collapsing restores the copy. The refresh action starts a KithabDownloader load unless AppState
 * reports a sync in progress.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.adapters.PdfListAdapter;
import app.callbacks.AppState;
import app.callbacks.KithabDownloader;
import app.callbacks.ResultListener;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.common.SearchState;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a list of items. While the search action view is expanded, it instead searches every page
 * of every group in the activity's groupList, with SearchState.searchActive marking that state.
 */
public class SearchListFragment extends Fragment implements ResultListener, SearchView.OnQueryTextListener {

    /**
     * Set in onCreateView; setupRecyclerView looks up the RecyclerView in it.
     */
    private View rootView;
    private ArrayList<String> items;
    private RecyclerView recyclerView;
    /**
     * The root folder of each PathItem in load order, passed to the adapter together with items.
     */
    private ArrayList<String> titles;
    /**
     * A copy of items taken when search expands and put back when it collapses.
     */
    private ArrayList<String> backupList;
    /**
     * Every group's file names in group order, rebuilt on each expand; filterItems matches against
     * this list.
     */
    private ArrayList<String> searchList;
    /**
     * Maps a file name to its group index; a name found in two groups keeps the later group's
     * index, because put overwrites.
     */
    private HashMap<String, Integer> indexMap;
    /**
     * null until onPdfsLoaded, which is why the search code checks it before use.
     */
    PdfListAdapter listAdapter;

    /**
     * The empty overrides in this class do nothing; onPdfsLoaded is its only loading callback with
     * a body.
     */
    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> categoryList) {

    }

    @Override
    public void onSectionsLoaded(List<EventModel> eventModelList) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> libraryItemList) {

    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> bookmarkPathList) {

    }

    /**
     * The list is also stored in the arguments so that an instance rebuilt through the no-argument
     * constructor can read it in onViewCreated.
     */
    public SearchListFragment(ArrayList<String> mGroupList) {
        this.items = mGroupList;
        Bundle args = new Bundle();
        args.putStringArrayList("items", mGroupList);
        setArguments(args);
    }

    /**
     * The system recreates fragments through this constructor; items then come from the arguments.
     */
    public SearchListFragment() {
    }

    // Matches the text against the full search list, regardless of case.
    private ArrayList<String> filterItems(ArrayList<String> inputList, String text) {
        // Both sides are uppercased, so typing "kit" matches a name containing "Kitab"; matches
        // keep their searchList order.
        text = text.toUpperCase();

        ArrayList<String> outputList = new ArrayList<>();

        for (int i = 0; i < searchList.size(); i++) {
            if (searchList.get(i).toUpperCase().contains(text))
                outputList.add(searchList.get(i));
        }

        return outputList;
    }

    private void restoreItems() {
        // The flag is cleared first, then items points back to the copy taken on expand, the
        // adapter shows it again and the tabs reappear.
        SearchState.searchActive = false;
        items = backupList;
        if (listAdapter != null) listAdapter.setItems(items, this);
        ((MainActivity) getActivity()).showTabs();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes are ignored while search is inactive, for example once collapse has already
        // reset the flag.
        // Before onPdfsLoaded there is no list to filter.
        if(SearchState.searchActive && listAdapter != null){
            ArrayList<String> filteredList = filterItems(searchList, newText);
            listAdapter.setItems(filteredList, this);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.action_view_option).setVisible(false);
        menu.findItem(R.id.refresh_frag).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(true);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The cast assumes the search item's action view is an androidx SearchView.
        searchView.setOnQueryTextListener(this);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // Set before the lists are built, because onQueryTextChange filters only while it
                // is true.
                SearchState.searchActive = true;

                if (backupList != null) {
                    backupList = null;
                }
                backupList = new ArrayList<>();
                // A new list holding the current items, so later reassignment of items does not
                // touch the backup.
                backupList.addAll(items);

                if (searchList != null) {
                    searchList = null;
                    indexMap = null;
                }

                // indexMap and searchList are rebuilt from scratch on each expand, and the new map
                // is handed to the activity, replacing the one it had.
                indexMap = new HashMap<>();
                searchList = new ArrayList<>();
                // Example: two groups with 2 and 3 file names give a searchList of 5 names and
                // indexMap values 0, 0, 1, 1, 1.
                for (int i = 0; i < ((MainActivity) getActivity()).groupList.size(); i++) {
                    ArrayList<String> tempList = ((MainActivity) getActivity()).groupList.get(i).getItemFileNames();
                    for (int j = 0; j < tempList.size(); j++) {
                        searchList.add(tempList.get(j));
                        indexMap.put(tempList.get(j), i);
                    }
                }
                // The full page list appears before any text is typed (once the list is built).
                if (listAdapter != null) listAdapter.setItems(searchList, SearchListFragment.this);
                ((MainActivity) getActivity()).setTabIndexMap(indexMap);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                restoreItems();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // searchActive is a static flag shared through SearchState; a value still true from an
        // earlier view is cleared and the tabs shown, so the new view starts outside search.
        if (SearchState.searchActive) {
            SearchState.searchActive = false;
            ((MainActivity) getActivity()).showTabs();
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh_frag) {
            // A manual refresh starts only while no sync is running. Otherwise the running sync
            // is reported instead.
            if(!AppState.getInstance().syncing) {
                // The shared AppState fields are set before loadContent(true, null) starts the
                // download, and the progress indicator and snackbar are shown first.
                AppState.getInstance().retryCount = ((MainActivity) getActivity()).getSelectedTabIndex();
                ((MainActivity) getActivity()).showProgress();
                AppState.getInstance().userId = AppState.getInstance().message;
                ((MainActivity) getActivity()).showSnackbar(getContext(), "Updating Files...", AppUtils.snackbarType);
                new KithabDownloader(getContext()).loadContent(true, null);
            }else {
                Toast.makeText(getContext(), "Auto Sync going on", Toast.LENGTH_SHORT).show();
            }
        }
        // The refresh item is not consumed here; the result of the superclass call is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each call creates a new adapter from items and titles and replaces the previous one.
        listAdapter = new PdfListAdapter(getActivity(), items, titles);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // items is null when the instance came from the no-argument constructor; the arguments
        // then supply it.
        if (items == null) items = getArguments().getStringArrayList("items");
        // The reply arrives in onPdfsLoaded, which builds the list; until then listAdapter is
        // null.
        new DatabaseTasks(getContext()).loadAllReadingEntries(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onFileDownloaded(String categoryName, String localUrl, String onlineUrl) {
    }

    @Override
    public void onFilesLoaded(List<LibraryItem> libraryItemList) {

    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> chatMessageList) {

    }

    @Override
    public void onProgress(int i, String categoryName, String downloadProgress) {

    }

    @Override
    public void onPdfsLoaded(List<PathItem> pathItemList) {
        ArrayList<PathItem> rootFolderList = new ArrayList<>();
        titles= new ArrayList<>();
        // The items are copied and then read in order, so three path items give three titles in
        // the same order.
        rootFolderList.addAll(pathItemList);
        for(int i = 0; i < rootFolderList.size(); i++){
            titles.add(rootFolderList.get(i).getRootFolder());
        }
        setupRecyclerView();
    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> parentPathList) {

    }
}
