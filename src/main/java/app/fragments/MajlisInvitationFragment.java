/*
 * Shows the user's majlis events in one RecyclerView, switched by a bottom navigation bar between
 * the invitations, requests and cancelled tabs. Each load asks DatabaseTasks or MajlisSyncManager
 * for data and passes this fragment as the listener, so results come back through callbacks such
 * as onSectionsLoaded, onMessagesLoaded and onNameLoaded, which store them in fields and redraw
 * the list. onViewCreated looks up the views before any load starts, because the list callbacks
 * use recyclerView, emptyView and navBar. Tapping a row opens either the edit screen or the
 * details screen, and the floating button opens a new-event form.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.main.CreateMajlisFragment;

import app.adapters.MajlisInvitationAdapter;
import app.callbacks.AppState;
import app.callbacks.ItemSelectionListener;
import app.callbacks.ResultListener;
import app.calendar.CalendarEventSync;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.MajlisSyncManager;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.common.AdHelper;
import app.chat.listener.CountCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces so the same instance can be handed to DatabaseTasks,
 * MajlisSyncManager and the adapter; callbacks this screen does not use have empty bodies.
 */
public class MajlisInvitationFragment extends Fragment implements SearchView.OnQueryTextListener, ResultListener, ItemSelectionListener, CountCallback {
    public MajlisInvitationFragment() {
    }

    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private BottomNavigationView navBar;
    private AppState appState;
    /**
     * Created by the first showMajlisList call for a view and reused for later results.
     */
    private MajlisInvitationAdapter invitationsAdapter = null;
    private ArrayList<EventModel> majlisList = null;
            /**
             * Null until onMessagesLoaded runs, and replaced rather than merged on each call.
             */
            private ArrayList<ChatMessage> invitationDetails = null;
    LinearLayout emptyView;
    SearchView searchView;
    /**
     * Holds the snackbar from showRefreshSnackbar; dismissRefreshSnackbar clears it only while it
     * is still on screen.
     */
    Snackbar refreshSnackbar =null;

    /**
     * Uses the menu item's title as the action bar title; the cast requires the host activity to
     * be MainActivity.
     */
    private void setTitleFromItem(MenuItem item) {
        String title = item.getTitle().toString();
        ((MainActivity) getActivity()).setActionBarTitle(title);
    }
    /**
     * Asks DatabaseTasks for a history count, passing this fragment as the callback; onCountLoaded
     * acts when the count is zero.
     */
    private void loadUserMajlis(Context context){
        new DatabaseTasks(context).countHistory(this);
    }
    private void loadCancelledMajlis(){
        // The tab loads filter by the id from AppUtils.getUserId; this one also passes the
        // cancelled status constant.
        String userEmail=AppUtils.getUserId(getContext());
        new DatabaseTasks(getContext()).loadHighlightsInRange(this,userEmail,  AppUtils.statusCancelled);
    }
    private void loadInvitations(){
        // Same user id and cancelled status as loadCancelledMajlis, but through
        // loadHighlightsToday.
        String userEmail=AppUtils.getUserId(getContext());
        new DatabaseTasks(getContext()).loadHighlightsToday(this, userEmail, AppUtils.statusCancelled);
    }
    private void loadRequests(){
        String userEmail=AppUtils.getUserId(getContext());
        // Requests take only the user id, with no status argument.
        new DatabaseTasks(getContext()).loadHighlightsFor(this,userEmail);

    }
    private void loadAllMajlis(){
        // Passes null as the first argument; used on start, by loadData and refreshData, and after
        // an event is removed in onNameLoaded.
        new DatabaseTasks(getContext()).loadTopics(null,this);
    }
    /**
     * The adapter is created once for each view (Back rebuilds the view, with a RecyclerView that
     * has none). Later loads reuse it and pass the selected tab id.
     * invitationDetails may still be null if no messages have arrived.
     */
    private void showMajlisList(ArrayList<EventModel> majlisList){
        if (recyclerView.getAdapter() == null) {
            invitationsAdapter = new MajlisInvitationAdapter(getContext(), majlisList, invitationDetails, this, this);
            // The layout manager is set only here, together with the first adapter, so a new view
            // gets both at once.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(invitationsAdapter);
        }else {
            invitationsAdapter.setInvitedItems(invitationDetails);
            invitationsAdapter.updateItems(majlisList,navBar.getSelectedItemId());
        }
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Both query callbacks only return true, which marks the event as handled; the list is
        // left as it is.
        return true;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }
    /** The events of "Majlis Entries" are stored; the lists load from the table. */
    @Override
    public void loadData() {
        loadAllMajlis();
    }
    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {
        // Builds a fresh list from the messages, then reloads invitations; the next showMajlisList
        // call hands these details to the adapter.
        invitationDetails =new ArrayList<>();
        invitationDetails.addAll(messages);
        loadInvitations();
    }

    private void dismissRefreshSnackbar() {
        // Only a visible snackbar is dismissed and forgotten; one that is already gone stays
        // referenced until the next showRefreshSnackbar replaces it.
        if (refreshSnackbar != null && refreshSnackbar.isShown()) {
            refreshSnackbar.dismiss();
            refreshSnackbar=null;
        }
    }
    @Override
    public void onItemSelected(EventModel majlis, String buttonText) {
        Fragment frag=null;
        // The row's button label picks the target: the edit label opens CreateMajlisFragment with
        // the flag true, and any other label opens SearchFragment.
        if (buttonText.equals(getString(R.string.action_maj_edit))){
            frag = new CreateMajlisFragment(majlis,true);
        }else {
            frag = new SearchFragment(majlis);
        }
        ((MainActivity) getContext()).replaceMainFragment(frag, null);
    }
    @Override
    public void onNameLoaded(String eventId) {
        // Removes the calendar entry and the notification for the event id, then recounts and
        // reloads the list.
        CalendarEventSync calendarSync=new CalendarEventSync(getContext());
        calendarSync.deleteEvent(eventId);
        // The notification id is the event id parsed as an int, so eventId must be a decimal
        // number such as "42"; otherwise parseInt throws NumberFormatException and the reloads
        // below never run.
        calendarSync.cancelNotification(Integer.parseInt(eventId));
        loadUserMajlis(getContext());
       loadAllMajlis();
    }
    public void showRefreshSnackbar(Context context,String s) {
         // Duration 0 is Snackbar.LENGTH_LONG; the snackbar attaches to recyclerView, so the view
         // must already exist.
         refreshSnackbar = Snackbar
                .make(recyclerView, s, 0)
                .setAction("Refresh", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first so the field is cleared, then reloads only the selected
                        // tab; any other tab id does nothing.
                        dismissRefreshSnackbar();
                        // Refresh reloads the selected tab.
                        if (navBar.getSelectedItemId()==R.id.bott_nav_invitations) {
                            loadInvitations();
                        }else if(navBar.getSelectedItemId()==R.id.bott_nav_request){
                            loadRequests();
                        }else if(navBar.getSelectedItemId()==R.id.bott_nav_Cancelled_majlis){
                            loadCancelledMajlis();
                        }
                    }
                });
        refreshSnackbar.show();
    }
    @Override
    public void onFileDownloaded(String resultPath, String requestUrl, String status) {

    }

    @Override
    public void onProgress(int progress, String filePath,String task) {

    }

    @Override
    public void onCountLoaded(int count) {
        // Zero is the only count that stops the doze restriction service; any other count does
        // nothing.
        if (count==0){
            AppUtils.stopDozeRestrictService(getContext());
        }
    }

    @Override
    public void onSaved() {

    }
    @Override
    public void onFilesLoaded(List<LibraryItem> items) {

    }
    @Override
    public void onPdfsLoaded(List<PathItem> items) {

    }
    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> items) {

    }
    /**
     * Public entry for callers outside the fragment; it does the same reload as loadData.
     */
    public void refreshData(){
        loadAllMajlis();
    }
    @Override
    public void onCategoriesUpdated(List<BookmarkPath> categories) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> items) {

    }
    @Override
    public void onFileItemsLoaded(List<ParentPath> libraryFiles) {

    }
    @Override
    public void onSectionsLoaded(List<EventModel> sections) {
        // Copies the result into a new list that the fragment owns before handing it to the
        // adapter.
        majlisList =new ArrayList<>();
        majlisList.addAll(sections);
        // An empty result also empties the list, so no rows of another tab stay underneath.
        boolean hasItems=majlisList.size() > 0 ?true:false;
        if (hasItems){
            // For example, 3 events hide emptyView and 0 events show it.
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
        showMajlisList(majlisList);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the refresh and view-option items for this screen.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Search");
        // Integer.MAX_VALUE removes the width cap, so the expanded field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        // Returning true from both expand and collapse lets the search field open and close
        // normally.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.maj_invitation_user, container, false);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Home and search are consumed here without any action; other items go to the
            // superclass.
            case android.R.id.home:
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // navBar is assigned in onViewCreated, which runs before onResume, so the title follows
        // the selected tab when the user returns to the screen.
        setTitleFromItem(navBar.getMenu().findItem(navBar.getSelectedItemId()));
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdHelper.loadBanner(view.findViewById(R.id.adView));
        appState = AppState.getInstance();
        // Setup bottom navigation bar
        navBar = (BottomNavigationView) view.findViewById(R.id.bottomNavigationView);
        fab = view.findViewById(R.id.fab);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        emptyView = (LinearLayout) view.findViewById(R.id.empty);

        // The floating button opens an empty CreateMajlisFragment to create a new event.
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) getContext()).replaceMainFragment(new CreateMajlisFragment(), null);
            }
        });
        // Each tab sets the title and starts its own load; an unknown id returns false, so that
        // item is not shown as selected.
        navBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bott_nav_invitations:
                        setTitleFromItem(item);
                        loadInvitations();
                        return true;
                    case R.id.bott_nav_request:
                        setTitleFromItem(item);
                        loadRequests();
                        return true;
                    case R.id.bott_nav_Cancelled_majlis:
                        setTitleFromItem(item);
                        loadCancelledMajlis();
                        return true;
                }
                return false;
            }
        });
        // Starts the unfiltered load and asks MajlisSyncManager for events, both reporting back to
        // this fragment.
        loadAllMajlis();
        new MajlisSyncManager(getContext()).loadEvents(this);
        // Selecting the tab here fires the listener set above, which loads invitations, so this
        // call must come after setOnItemSelectedListener.
        navBar.setSelectedItemId(R.id.bott_nav_invitations);
    }
}
