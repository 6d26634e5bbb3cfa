/*
 * Runs a dashboard with four bottom-navigation tabs and a toolbar search over every title. A
 * DatabaseTasks presenter loads data asynchronously, and its callbacks fill kithabList, categories
 * and gridItems before showTabContent picks a list or grid layout for the current tab. Expanding
 * the search sets searchActive and reloads the titles; populateTitles then builds the
 * title/section maps and swaps the tab views for searchRecycler, where text and FilterMenu checks
 * narrow the list. Item callbacks look titles up by position in visibleTitles and open, download,
 * share or bookmark them through the KithabDownloader in dialog and MainActivity, building paths
 * as root/section/file.
 */
package com.pellania.eKithab.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.PayerTimes;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.adapters.DashboardHomeAdapter;
import app.adapters.PdfListAdapter;
import app.adapters.TagGridAdapter;
import app.common.AdHelper;
import app.callbacks.AppState;
import app.callbacks.BookmarkItem;
import app.callbacks.ItemActionListener;
import app.callbacks.KithabDownloader;
import app.callbacks.ResultListener;
import app.callbacks.SelectionState;
import listeners.SegmentClickListener;
import segments.SegmentItem;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.MajlisSyncManager;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.chat.store.Setting;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class DashboardFragment extends Fragment implements ItemActionListener, ResultListener, SearchView.OnQueryTextListener, FilterMenu.FilterListener {
    private BottomNavigationView bottomNav;
    LinearLayout emptyView;
    FloatingActionButton filterFab;
    ArrayList<LibraryItem> gridItems;
    ArrayList<ParentPath> categories;
    ArrayList<Setting> kithabList;
    /**
     * Created when the search expands and set back to null when it closes; the open, download and
     * selection calls below all go through it.
     */
    private KithabDownloader dialog;
    DatabaseTasks presenter;
    PdfListAdapter titleAdapter;
    SegmentedControl segmentedControl;
    public ArrayList<String> visibleTitles;
    private ArrayList<String> allTitles, selectedFilters;
    RecyclerView verticalRecycler, searchRecycler;
    AppState networkState;
    /**
     * Section name to its title list, and the reverse map, both rebuilt by populateTitles;
     * collectTitles and the item callbacks read them.
     */
    private HashMap<String, ArrayList<String>> categoryToTitles;
    private HashMap<String, String> titleToCategory;
    SearchView searchView;
    private FilterMenu filterMenu = null;
    /**
     * True only while the toolbar search is expanded; populateTitles uses it to decide whether
     * fresh titles may replace the tab views.
     */
    private boolean searchActive=false;
    private String selectedTab=null;
    /**
     * Kept as a field so a rebuilt view reselects the last tab; onListLoaded also reads it to
     * derive selectedTab.
     */
    private int selectedNavItemId= R.id.bott_nav_kithab;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        AdHelper.loadBanner(rootView.findViewById(R.id.adView));


        networkState = AppState.getInstance();

        bottomNav = rootView.findViewById(R.id.bottomNavigationView);
        // The listener is attached later by setupBottomNav, so this selection does not run a tab
        // handler; content arrives through onListLoaded instead.
        bottomNav.setSelectedItemId(selectedNavItemId);
        FrameLayout filterFragmentFrame = rootView.findViewById(R.id.filter_frame);
        filterFab = rootView.findViewById(R.id.fab);
        segmentedControl = rootView.findViewById(R.id.segmented_control);
        // The segment labels come from AppUtils.segmentLabels, with one column per label, and the
        // second segment is selected at start.
        segmentedControl.d(AppUtils.segmentLabels);
        segmentedControl.setColumnCount(AppUtils.segmentLabels.size());
        segmentedControl.setSelectedSegment(1);
        segmentedControl.c(new SegmentClickListener() {
            @Override
            public void onSegmentClick(SegmentItem tabInfo) {
                // The absolute position is an index into AppUtils.segmentLabels, which openBook
                // uses to pick the filter label.
                int pos = tabInfo.getAbsolutePosition();
                openBook(pos);
            }
        });
        verticalRecycler = rootView.findViewById(R.id.dash_recyclerView_vertical);
        searchRecycler = rootView.findViewById(R.id.dash_recyclerView_search_global);
        searchRecycler.setHasFixedSize(true);
        emptyView = rootView.findViewById(R.id.empty);
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterMenu(view);
            }
        });
        setupBottomNav();
        // Starts the asynchronous load. The tab content appears only once callbacks such as
        // onChaptersLoaded and onListLoaded have filled kithabList, categories and
        // gridItems.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.action_dash));
        refreshSearchList();
    }

    /**
     * Loads the current tab's books filtered by the label of segment pos, with an empty second
     * filter; position 0 passes the first entry of segmentLabels.
     */
    private void openBook(int pos) {
        presenter.loadFilteredBooks(this,selectedTab,"", AppUtils.segmentLabels.get(pos), true);
    }

    /**
     * Naath and Kithab hide the segmented control while Aqeeda and Fiqh show it. Kithab redraws
     * from lists already loaded, while the other three go through openCategory. Each case records
     * the tab name in the shared AppState message and in selectedTab, which later code compares
     * against these four literal titles.
     */
    private void setupBottomNav() {
        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bott_nav_naath:
                        segmentedControl.setVisibility(View.GONE);
                        verticalRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        networkState.message = "Naath";
                        selectedTab = item.getTitle().toString();
                        selectedNavItemId = R.id.bott_nav_naath;
                        openCategory(selectedTab);
                        return true;

                    case R.id.bott_nav_kithab:
                        segmentedControl.setVisibility(View.GONE);
                        verticalRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        networkState.message = "Kithab";
                        selectedTab = item.getTitle().toString();
                        selectedNavItemId = R.id.bott_nav_kithab;
                        showTabContent(selectedTab);
                        return true;

                    case R.id.bott_aqeeda:
                        segmentedControl.setVisibility(View.VISIBLE);
                        verticalRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        networkState.message = "Aqeeda";
                        selectedTab = item.getTitle().toString();
                        selectedNavItemId = R.id.bott_aqeeda;
                        openCategory(selectedTab);

                        return true;

                    case R.id.bott_fiqh:
                        segmentedControl.setVisibility(View.VISIBLE);
                        verticalRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        networkState.message = "Fiqh";
                        selectedTab = item.getTitle().toString();
                        selectedNavItemId = R.id.bott_fiqh;

                        openCategory(selectedTab);

                        return true;
                }

                // Unknown ids return false, which leaves the current selection unchanged.
                return false;
            }
        });
    }

    /**
     * Uses its own DatabaseTasks rather than presenter, and the results come back to this fragment
     * as a listener.
     */
    public void loadData() {
        DatabaseTasks searchTasks = new DatabaseTasks(getContext());
        searchTasks.loadAllReadingEntries(this);
    }

    /**
     * Progress stays visible until onItemRemoved decides between showing stored content and
     * syncing.
     */
    private void openCategory(String title) {
        ((MainActivity) getActivity()).showProgress();
        // The count comes back through onItemRemoved, which either shows stored content or starts
        // a sync.
        presenter.countBookmarks(this, title);
    }

    /**
     * Does nothing, and leaves any progress shown, unless the shared AppState context is a
     * MainActivity. Naath and Kithab get a vertical list built from kithabList and categories. Any
     * other tab gets a three-column grid of gridItems.
     */
    private void showTabContent(String tabTitle) {
        Context context = networkState.context;
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideProgress();
            verticalRecycler.removeAllViews();

            if (tabTitle.equals("Naath") || tabTitle.equals("Kithab")) {
                segmentedControl.setVisibility(View.GONE);

                DashboardHomeAdapter dataAdapter2 = new DashboardHomeAdapter(getContext(), kithabList, categories, tabTitle, this);
                verticalRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                verticalRecycler.setAdapter(dataAdapter2);

            } else {
                segmentedControl.setVisibility(View.VISIBLE);

                TagGridAdapter adapter = new TagGridAdapter(getContext(), gridItems, this);
                verticalRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                verticalRecycler.setAdapter(adapter);
            }
        }
    }

    /**
     * True starts a fresh downloader loading content with this fragment as listener; false hides
     * the progress and shows the empty view.
     */
    public void toggleSearch(boolean hasContent) {
        if (hasContent) {
            if (dialog != null) {
                dialog = null;
            }
            dialog = new KithabDownloader(getContext());
            dialog.loadContent(true, this);
        } else {
            ((MainActivity) getActivity()).hideProgress();
            showEmptyView();
        }
    }

    public void showEmptyView() {
        verticalRecycler.setVisibility(View.GONE);
        segmentedControl.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(List<ParentPath> sections) {
        // Derives selectedTab from the remembered nav id, so it is set before any tab is tapped;
        // onItemRemoved calls equals on it.
        selectedTab = bottomNav.getMenu().findItem(selectedNavItemId).getTitle().toString();
        categories = new ArrayList<>();
        categories.addAll(sections);
        showTabContent(selectedTab);
    }

    /**
     * Concatenates the title lists of each chosen section in order, keeping duplicates. Each
     * filter must be a section key stored by populateTitles. For example, ["A","B"] with A=[x] and
     * B=[y,z] gives [x,y,z].
     */
    private ArrayList<String> collectTitles(ArrayList<String> selectedFilters) {
        ArrayList<String> titlesFinal = new ArrayList<>();
        for (int i = 0; i < selectedFilters.size(); i++) {
            titlesFinal.addAll(categoryToTitles.get(selectedFilters.get(i)));
        }
        return titlesFinal;
    }

    @Override
    public void onSectionsLoaded(List<EventModel> events) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // The refresh and view-option items are hidden for this screen; only the search stays.
        MenuItem refreshItem = menu.findItem(R.id.refresh_frag);
        refreshItem.setVisible(false);

        MenuItem settings = menu.findItem(R.id.action_view_option);
        settings.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView toolSearchView = (SearchView) (MenuItemCompat.getActionView(searchItem));
        toolSearchView.setQueryHint("Search");
        // The maximum width lets the expanded search field fill the toolbar.
        toolSearchView.setMaxWidth(Integer.MAX_VALUE);
        toolSearchView.setOnQueryTextListener(this);
        this.searchView = toolSearchView;

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
                // Expanding the search marks it active and creates the downloader before the
                // titles are requested, so populateTitles sees searchActive when the titles
                // arrive.
                searchActive = true;
                dialog = new KithabDownloader(getContext());
                loadData();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
                // Closing the search drops the downloader, the adapter and the filter menu, so the
                // next search starts with a new list and no checks.
                searchActive = false;
                dialog = null;
                titleAdapter = null;
                filterMenu = null;

                verticalRecycler.setVisibility(View.VISIBLE);
                // The segmented control returns only for Fiqh and Aqeeda; selectedTab is null until
                // the first category load.
                if (!"Fiqh".equals(selectedTab) && !"Aqeeda".equals(selectedTab)) {
                    segmentedControl.setVisibility(View.GONE);

                } else {
                    segmentedControl.setVisibility(View.VISIBLE);
                }

                bottomNav.setVisibility(View.VISIBLE);
                filterFab.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
                return true; // false = block collapse
            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true); // tell Android this Fragment has menu items
        View v = inflater.inflate(R.layout.fragment__home_dashboard, container, false);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up while searching restores the tab list here, as collapsing the search does.
            // Otherwise it acts as back.
            if(searchActive) {
                searchActive = false; // User tapped up → collapse action view
                dialog = null;
                titleAdapter = null;
                filterMenu = null;
                verticalRecycler.setVisibility(View.VISIBLE);
                if ("Aqeeda".equals(selectedTab) || "Fiqh".equals(selectedTab)) {
                    segmentedControl.setVisibility(View.VISIBLE);
                } else
                    segmentedControl.setVisibility(View.GONE);

                bottomNav.setVisibility(View.VISIBLE);
                filterFab.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
            }
            else
                ((MainActivity) getActivity()).onBackPressed();
            return true;
        }
        else if (id == R.id.action_search){
            // Consumed here; expanding the search is handled by the action view set up in
            // onCreateOptionsMenu.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates presenter on first use. The load it starts is the first step of the chain whose
     * callbacks fill the tab lists.
     */
    public void refreshData() {
        if (presenter == null)
            presenter = new DatabaseTasks(getContext());

        presenter.loadNotes(this);
    }

    /**
     * ".pdf" is appended unless it appears anywhere in the name. "Book" becomes "Book.pdf", while
     * "a.pdf.bak" stays as it is. The answer arrives in onProgress.
     */
    @Override
    public void onItemTagChanged(int position, String fileName) {
        if (!fileName.contains(".pdf"))
            fileName = fileName + ".pdf";

        presenter.fetchBookTitle(position, fileName, this);
    }

    @Override
    public void onItemSelected(int position, View v) {
        // A title is resolved to its section, then to that section's root folder; the URL becomes
        // root/section/title, for example "R/Fiqh/Book.pdf".
        String pdfName = visibleTitles.get(position);
        String categoryName = titleToCategory.get(pdfName);
        String baseUrl = rootFolderOf(categoryName);

        if (networkState.connected) {
            String filepath = baseUrl + "/" + categoryName + "/" + pdfName;
            dialog.openOnlineFile(filepath);
        } else {
            Toast.makeText(getContext(), "Please Check your Internet Connection To View Online", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onProgress(int position, String fileName, String lastModified) {
        // lastModified must be a decimal millisecond count or parseLong throws. If the downloaded
        // copy is not newer than the stored time, it is fetched again through onItemClick: a file
        // at 1000 with a stored 2000 is downloaded again. If no downloaded copy exists, nothing
        // happens. An empty time shows the toast.
        if (!lastModified.isEmpty()) {
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) { // Check the downloaded copy
                Long dbLastModifiedTime = Long.parseLong(lastModified);
                Long fileModifiedTime = file.lastModified();

                if (fileModifiedTime <= dbLastModifiedTime) {
                    onItemClick(position, null);
                    return;
                }
            } else
                return;
        }
        Toast.makeText(getContext(), "File is UptoDate", Toast.LENGTH_SHORT).show();

    }

    /**
     * Runs after an update: it clears the progress, confirms, and reloads everything from the
     * database.
     */
    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).hideProgress();
        Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
        refreshData();
    }

    /**
     * Called on resume; it only redraws while a search list exists.
     */
    public void refreshSearchList() {
        if (titleAdapter != null)
            titleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemNameChanged(int position, String fileName) {
        // Shares the title at position in visibleTitles, under the root folder of its section.
        String pdfName = visibleTitles.get(position);
        ((MainActivity) getContext()).shareFile(pdfName, rootFolderOf(titleToCategory.get(pdfName)));
    }

    /**
     * The root folder of the first stored section whose name contains this one. Substring match
     * where the first wins: a section name "Fiqh" also matches a folder "Fiqh Notes" listed
     * earlier. Null when none does.
     */
    private String rootFolderOf(String section) {
        for (int k = 0; k < categories.size(); k++) {
            if (categories.get(k).getParentFolder().contains(section)) {
                return categories.get(k).getRootFolder();
            }
        }
        return null;
    }

    /**
     * Opens the copy in the app-specific Downloads directory if it exists, otherwise downloads it
     * when online. Both the receiver and setSelection get true here, where onItemClick
     * passes false.
     */
    @Override
    public void onItemMenuClick(int position, String fileName, View view) {
        String categoryName = titleToCategory.get(fileName);
        String baseUrl = rootFolderOf(categoryName);

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        if (file.exists()) { // Open file if it exists locally
            dialog.openPdf(file, categoryName, baseUrl, 0);
        } else {
            if (networkState.connected) { // Not downloaded yet: download when online
                ((MainActivity) getContext()).showProgress();
                ((PayerTimes) getActivity().getApplicationContext()).registerDownloadReceiver(fileName, categoryName, baseUrl, getContext(), true);
                dialog.setSelection(fileName, categoryName, baseUrl, true);
                String filepath = baseUrl + "/" + categoryName + "/" + fileName;
                dialog.downloadFile(baseUrl, fileName, filepath);
            } else {
                Toast.makeText(getContext(), "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public boolean isDownloaded(int position, String fileName) {
        fileName = fileName + ".pdf";

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        return !file.exists();
    }

    @Override
    public void onFileDownloaded(String message, String contentType, String attachmentType) {
    }

    @Override
    public void onPdfsLoaded(List<PathItem> keywords) {
        // The fragment's selectedFilters is replaced by the root folder of each keyword, in order.
        // This list is the one passed to PdfListAdapter, and it is distinct from
        // FilterMenu.selectedFilters.
        ArrayList<PathItem> kwrds = new ArrayList<>();
        selectedFilters = new ArrayList<>();
        kwrds.addAll(keywords);
        for (int i = 0; i < kwrds.size(); i++) {
            selectedFilters.add(kwrds.get(i).getRootFolder());
        }

        // The next stage of the load chain is requested only after the keywords are stored.
        presenter.loadAllTopics(this);
    }

    @Override
    public void onFilesLoaded(List<LibraryItem> items) {
        // Stores the grid items for the Aqeeda and Fiqh tabs and redraws the current tab.
        gridItems = new ArrayList<>();
        gridItems.addAll(items);
        if (gridItems == null)
            openBook(segmentedControl.getLastSelectedAbsolutePosition());
        else
            showTabContent(selectedTab);
    }

    @Override
    public void onFilesUpdated(List<LibraryItem> items) {
    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> categories) {
        // Section lists from this callback are handled the same way as those from onListLoaded.
        onListLoaded(categories);
    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> bookmrks) {
    }

    @Override
    public void onChaptersLoaded(List<Setting> list) {
        kithabList = new ArrayList<>();
        kithabList.addAll(list);
        // The next load is chained from here; the empty view reflects only whether this list had
        // entries.
        presenter.loadAllHighlights(this);

        if (kithabList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onBookmarksLoaded(List<ItemListFile> categories) {
        populateTitles(categories);
    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {
    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> last) {
    }

    /**
     * Rebuilds all title state from scratch. If sections A=[x,y] and B=[y] arrive, allTitles is
     * [x,y,y], and titleToCategory maps y to B because the last section wins. categoryToTitles
     * holds each section's own file-name list.
     */
    private void populateTitles(List<ItemListFile> categories) {
        ArrayList<ItemListFile> cats = new ArrayList<>();

        cats.addAll(categories);
        if (allTitles != null) {
            allTitles = null;
            titleToCategory = null;
            visibleTitles = null;
            categoryToTitles = null;
        }

        titleToCategory = new HashMap<>();
        categoryToTitles = new HashMap<>();
        allTitles = new ArrayList<>();
        visibleTitles = new ArrayList<>();

        for (int i = 0; i < cats.size(); i++) {
            ArrayList<String> itemFileNames = cats.get(i).getItemFileNames();
            categoryToTitles.put(cats.get(i).getParentFolder(), itemFileNames);
            for (int j = 0; j < itemFileNames.size(); j++) {
                allTitles.add(itemFileNames.get(j));
                titleToCategory.put(itemFileNames.get(j), cats.get(i).getParentFolder());
            }
        }

        // Titles that arrive after the search was closed leave the tab list shown.
        if (!searchActive)
            return;

        // First time only, and again for a view that Back rebuilt
        if (titleAdapter == null || searchRecycler.getAdapter() == null) {
            // Swaps the tab views for the search list and shows the filter button.
            verticalRecycler.setVisibility(View.GONE);
            segmentedControl.setVisibility(View.GONE);
            bottomNav.setVisibility(View.GONE);
            filterFab.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.VISIBLE);

            titleAdapter = new PdfListAdapter(getContext(), allTitles, selectedFilters, this);
            searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            searchRecycler.setAdapter(titleAdapter);
        } else
            ((MainActivity) getContext()).hideProgress();

        // Each load shows the full title list, whatever query is typed.
        titleAdapter.updateItemsFor(this, allTitles);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<String> filteredList;
        // Filters only while the search list is shown. FilterMenu checks narrow the titles by
        // section first, then the text narrows the result.
        if (searchRecycler.getVisibility() == View.VISIBLE) {
            if (filterMenu != null && filterMenu.selectedFilters.size() > 0)
                filteredList = collectTitles(filterMenu.selectedFilters);
            else
                filteredList = allTitles;
            ArrayList<String> filterByTitle = filterByQuery(filteredList, newText);
            titleAdapter.updateItemsFor(this, filterByTitle);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ArrayList<String> filteredList;
        // Applies the same section and text filtering as onQueryTextChange.
        if (searchRecycler.getVisibility() == View.VISIBLE) {
            if (filterMenu != null && filterMenu.selectedFilters.size() > 0)
                filteredList = collectTitles(filterMenu.selectedFilters);
            else
                filteredList = allTitles;
            ArrayList<String> filterByTitle = filterByQuery(filteredList, query);
            titleAdapter.updateItemsFor(this, filterByTitle);
        }
        return true;
    }

    private ArrayList<String> filterByQuery(ArrayList<String> filteredList, String query) {
        // The query is matched by contains regardless of case: "kit" matches "Kithab". An empty
        // query matches every title.
        query = query.toUpperCase();
        ArrayList<String> data = new ArrayList<>();
        // Search Action
        for (int i = 0; i < filteredList.size(); i++) {
            String title = filteredList.get(i);
            if (title.toUpperCase().contains(query))
                data.add(filteredList.get(i));
        }
        return data;
    }

    @Override
    public void onItemClick(int position, @Nullable View view) {
        String pdfName = visibleTitles.get(position);
        String categoryName = titleToCategory.get(pdfName);
        String baseUrl = rootFolderOf(categoryName);

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pdfName);

        // When online, this always downloads, even if a local copy exists. The receiver and
        // setSelection get false here.
        if (networkState.connected) {
            ((MainActivity) getContext()).showProgress();
            // Register a receiver for this download
            ((PayerTimes) getActivity().getApplicationContext()).registerDownloadReceiver(pdfName, categoryName, baseUrl, getContext(), false);
            dialog.setSelection(pdfName, categoryName, baseUrl, false);
            String filepath = baseUrl + "/" + categoryName + "/" + pdfName;
            dialog.downloadFile(baseUrl, pdfName, filepath);
        } else {
            Toast.makeText(getContext(), "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemRemoved(int count) {
        // A positive count means stored content exists. Aqeeda and Fiqh reload the books for the
        // last selected segment, while Naath and Kithab redraw directly. A zero count starts a
        // sync for the tab instead.
        if (count > 0) {
            if (!selectedTab.equals("Naath") && !selectedTab.equals("Kithab"))
                openBook(segmentedControl.getLastSelectedAbsolutePosition());
            else {
                showTabContent(selectedTab);
            }
        } else {
            MajlisSyncManager syncManager = new MajlisSyncManager();
            syncManager.updateEventState(getContext(), selectedTab);
        }
    }

    @Override
    public void onItemCheckedChanged(int position, boolean checked) {
        // Resolves the file to its section and root. The one-item list sent to MainActivity
        // carries all three values.
        String file = visibleTitles.get(position);
        String title = titleToCategory.get(file);

        String root = rootFolderOf(title);

        BookmarkItem fileInfo = new BookmarkItem(root, title, file);

        ArrayList<BookmarkItem> selectedFiles = new ArrayList<BookmarkItem>();
        selectedFiles.add(fileInfo);

        // The file name is added to or removed from the fragment's selectedFilters, the list
        // shared with PdfListAdapter. remove drops only the first match.
        if (checked) {
            selectedFilters.add(file);
        } else {
            selectedFilters.remove(file);
        }
        ((MainActivity) getContext()).updateFavourites(selectedFiles, checked);
    }

    @Override
    public void onOptionPicked(SelectionState option) {
    }

    private void showFilterMenu(View view) {
        // The first tap creates the menu, and the constructor shows it. Later taps rebuild the
        // menu from the current sections and keep earlier checks until the search closes.
        if (filterMenu == null)
            filterMenu = new FilterMenu(getContext(), view, categories, this);
        else
            filterMenu.buildCheckboxMenu(categories);
    }

    @Override
    public void onFilterChanged(ArrayList<String> filterKeyword, Boolean clear, View anchor) {
        // Titles are gathered for every checked section; each key must exist in categoryToTitles.
        ArrayList<String> filteredList = collectTitles(filterKeyword);

        // An empty selection shows every title again. With the search left there is no list to
        // filter.
        if (titleAdapter == null || filterKeyword.size() == 0)
            filteredList = allTitles;

        if (titleAdapter != null)
            titleAdapter.updateItemsFor(this, filteredList);
    }
}
