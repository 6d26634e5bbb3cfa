/*
 * Shows the user's bookmarked books in a two-column grid, with a search box that filters them by
 * name. Each onResume asks DatabaseTasks to load all bookmarks with this fragment as the listener.
 * onCategoriesUpdated copies the result into favourites, builds a new PdfFileAdapter on it and
 * toggles the empty view. The adapter reports positions, which point into adapter.items while
 * SearchState.searchActive is set and into favourites otherwise. Opening a bookmark needs its PDF
 * already present in the app's external downloads folder.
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

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PdfFileAdapter;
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

public class FavouritesFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener {
    /**
     * Read from the fragment arguments in onViewCreated; null when the key is absent.
     */
    String section;
    LinearLayout emptyView;
    PdfFileAdapter adapter;
    /**
     * The full list. While a search is active, positions refer to adapter.items instead, so
     * handlers branch on SearchState.searchActive.
     */
    ArrayList<BookmarkPath> favourites;
    DatabaseTasks presenter;
    RecyclerView recyclerView;

    public FavouritesFragment() {

    }

    /**
     * Matches regardless of case: "quran" matches "QURAN_1.pdf" and "Quran_1.pdf". An empty query
     * keeps every item.
     */
    private ArrayList<BookmarkPath> filterByName(ArrayList<BookmarkPath> bookmarkList, String name) {
        // Both sides are upper-cased before contains. The result holds the same BookmarkPath
        // objects as the input, not copies, so an item found through it can be removed from
        // favourites.
        name = name.toUpperCase();

        ArrayList<BookmarkPath> filteredList = new ArrayList<>();

        for (BookmarkPath item : bookmarkList) {

            if (item.getItem().toUpperCase().contains(name)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }


    @Override
    public void onItemNameChanged(int pos, String name) {

        ArrayList<BookmarkPath> bookmarks;

        if (SearchState.searchActive) bookmarks = adapter.items;

        else bookmarks = favourites;

        // Shares the book by its file name and root folder through MainActivity.
        String book = bookmarks.get(pos).getItem();

        ((MainActivity) getActivity()).shareFile(book, bookmarks.get(pos).getRootFolder());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean isDownloaded(int pos, String name) {
        return false;
    }

    @Override
    public void onItemTagChanged(int pos, String tag) {

    }

    @Override
    public void loadData() {
        // The DatabaseTasks is made once and reused on every later onResume.
        if (presenter == null) {
            presenter = new DatabaseTasks(getContext());
        }
        // This fragment is passed as the ResultListener, so results come back through its
        // callbacks.
        presenter.loadAllBookmarks(this);
    }

    @Override
    public void onItemCheckedChanged(int pos, boolean isChecked) {

        // Nothing is removed when favourites is empty. The in-memory list is updated first, and
        // the stored bookmark is removed by item name through MainActivity afterwards.
        if (favourites.size() > 0) {

            ArrayList<BookmarkPath> bookmarks;
            BookmarkPath book;
            String item;

            if (SearchState.searchActive) {

                bookmarks = adapter.items;
                book = bookmarks.get(pos);
                // This works because filterByName keeps the same objects. Example: favourites
                // holds A, B and C, and the search shows B and C; position 0 then removes B from
                // favourites.
                favourites.remove(book);
                item = book.getItem();
                // Cleared here, so later positions resolve against favourites, which the list
                // shows again.
                SearchState.searchActive = false;
                adapter.setItems(favourites);

            } else {

                bookmarks = favourites;
                book = bookmarks.get(pos);
                bookmarks.remove(book);
                item = book.getItem();

                // A closed search leaves its own copy in the adapter: the list shows favourites again.
                adapter.setItems(favourites);
            }

            ((MainActivity) getActivity()).removeBookmark(item);

        }
    }

    @Override
    public void onItemMenuClick(int pos, String title, View view) {

        ArrayList<BookmarkPath> bookmarks;
        int pageNumber;
        String item;
        String root;
        String path;

        // Page number, file name and root folder come from the list the position refers to; the
        // parent folder is read from bookmarks, which points at that same list.
        if (SearchState.searchActive) {
            bookmarks = adapter.items;

            pageNumber = adapter.items.get(pos).getItemPageno();
            item = adapter.items.get(pos).getItem();
            root = adapter.items.get(pos).getRootFolder();
        } else {
            bookmarks = favourites;
            pageNumber = favourites.get(pos).getItemPageno();
            item = favourites.get(pos).getItem();
            root = favourites.get(pos).getRootFolder();

        }
        path = bookmarks.get(pos).getParentFolder();

        // The PDF is looked up only by file name in the app's external downloads folder, whatever
        // root or parent folder the bookmark names.
        File pdfFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), item);

        long size = pdfFile.length();

        // an empty file is a failed download
        if (pdfFile.exists() && size == 0) {
            // After the delete, exists() is false, so a zero-length file falls through to the
            // snackbar as if it had never been downloaded.
            pdfFile.delete();
        }

        if (pdfFile.exists()) {

            KithabDownloader kithabDownloader = new KithabDownloader(getContext());
            kithabDownloader.openPdf(pdfFile, path, root, pageNumber);

        } else {

            // The snackbar is anchored on the clicked item's view.
            Snackbar.make(view, "Please Downlad or click Online Viewer", Snackbar.LENGTH_LONG).
                    show();

        }
    }

    @Override
    public void onFilesLoaded(List<LibraryItem> libraryItems) {


    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {

    }

    @Override
    public void onListLoaded(List<ParentPath> list) {

    }

    @Override
    public void onProgress(int pos, String percentageDownloaded, String status) {
    }

    @Override
    public void onRefresh() {

        ((MainActivity) getActivity()).hideProgress();
        Toast.makeText(getContext(),
                "Updated Successfully", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onItemSelected(int index, View view) {

    }

    @Override
    public void onPdfsLoaded(List<PathItem> pdfList) {

    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> files) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The inflated menu must contain these items. The refresh and view-option actions are
        // hidden while this screen is shown.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // SearchState.searchActive is global state shared with other screens. It is set on
                // expand and cleared on collapse.
                SearchState.searchActive = true;
                // Returning true lets the expand go ahead; the collapse handler below does the
                // same.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                SearchState.searchActive = false;
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_favourites, container, false);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:

                ((MainActivity) getActivity()).onBackPressed();
                return true;

            case R.id.action_search:

                // Consumed here; the search item's action view and expand listener do the work.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed each time this screen comes back.
        loadData();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_bookamrk));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        section = getArguments().getString("section", null);

        // Banner Ads inline
        AdView mAdView = view.findViewById(R.id.adView);
        AdHelper.loadBanner(mAdView);

        recyclerView = view.findViewById(R.id.fav_recyclerView);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = view.findViewById(R.id.empty);
    }

    @Override
    public void onFileDownloaded(String fileName, String status, String reason) {

    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> kithabs) {

    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> items) {

    }

    @Override
    public void onSectionsLoaded(List<EventModel> eventModelList) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> libraryItems) {

    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Always filters the full list, so each keystroke starts from all bookmarks. Text typed
        // before onCategoriesUpdated has run has nothing to filter (favourites and adapter are null).
        if (adapter == null) return true;
        ArrayList<BookmarkPath> list = filterByName(favourites, s);

        adapter.setItems(list);

        return true;
    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> bookmarks) {

        // A fresh list and a new adapter replace the previous ones, so the grid shows the full
        // loaded set.
        favourites = new ArrayList<>();
        favourites.addAll(bookmarks);
        adapter = new PdfFileAdapter(getContext(), favourites, this);
        recyclerView.setAdapter(adapter);
        // The empty view shows only when no bookmarks were loaded.
        if (favourites.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemRemoved(int pos) {

    }

    @Override
    public void onChaptersLoaded(List<Setting> settings) {

    }

    @Override
    public void onItemClick(int pos, View view) {

    }
}
