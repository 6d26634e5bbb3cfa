/*
 * Runs the form for creating or editing a majlis, plus a second mode that swaps the form for a
 * searchable, filterable list of kithabs to attach. The add button clears the chosen rows,
 * switches to list mode and asks DatabaseTasks to load items, which arrive through
 * onBookmarksLoaded into allKithabs and the RecitalSelectionAdapter. OK or Home copies the
 * adapter's selection into selectedList and redraws it as removable rows under the form. The
 * create button checks calendar permissions, connectivity and validateInputs, which also parses
 * the start and end times into fields that saveMajlis packs into an EventModel for
 * MajlisSyncManager. In edit mode the EventModel passed to the constructor fills the form before
 * any of this.
 */
package com.pellania.eKithab.main;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.adapters.RecitalSelectionAdapter;
import app.callbacks.AppState;
import app.callbacks.ItemActionListener;
import app.callbacks.KithabDownloader;
import app.callbacks.ResultListener;
import app.callbacks.SelectionState;
import app.calendar.GeoHelper;
import app.calendar.PermissionHelper;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.MajlisSyncManager;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.chat.store.Setting;
import app.fragments.PlacePickerFragment;
import app.common.AdHelper;
import app.helpers.DeviceUtils;
import app.util.AppUtils;

/**
 * Acts as its own listener for clicks, search text, the filter menu and data loading results, so
 * each of those paths lands in a method of this class.
 */
public class CreateMajlisFragment extends Fragment implements View.OnClickListener, ItemActionListener, SearchView.OnQueryTextListener, FilterMenu.FilterListener, ResultListener {
    private Button pickDateButton;
    private Button pickTimeButton;
    private Button pickEndTimeButton;
    private Button getLocationButton;
    private Button createButton;
    private Button addKithabButton;
    private EditText majlisNameInput;
    private EditText selectKithabInput;
    private LinearLayout kithabListLayout;
    private EditText majlisAddressInput;
    private EditText leadByInput;
    private EditText createdByInput;
    private EditText contactNoInput;
    private EditText descriptionInput;
    private TextInputLayout contactNoLayout;
    private EditText majlisTypeInput;
    private ImageView locationImage;
    private FloatingActionButton floatingButton;
    private LinearLayout mainLayout;
    /**
     * Text of the date button and the two time buttons, copied by validateInputs; saveMajlis joins
     * each time with the one date, so start and end always fall on the same day.
     */
    private String startDate, startTime, endTime;
    /**
     * Parsed start and end, set only when validateInputs passes every check.
     */
    private Date startDateTime, endDateTime;
    /**
     * location is the link given to showLocationImage or read from the edited majlis; the others
     * are copied from the inputs just before saveMajlis runs.
     */
    private String location, majlisName, address, leadBy, createdBy, description, contactNo, majlisType;
    private FilterMenu kithabPopup = null;
    androidx.appcompat.widget.SearchView searchView;
    MenuItem searchMenuItem, selectOkMenuItem;
    public ArrayList<SelectionState> selectedKithabs;
    private RecyclerView kithabRecyclerView;
    private RecitalSelectionAdapter kithabAdapter;
    /**
     * Flat list of every loaded kithab; searches and section filters always start from it.
     */
    private ArrayList<SelectionState> allKithabs = new ArrayList<>();
    private ArrayList<String> kithabNames = null;
    private HashMap<String, String> kithabToMajlis;
    /**
     * The kithabs chosen for the majlis, passed to EventModel.setRecitals; null until OK, Home or
     * an edited majlis supplies a list.
     */
    private List<SelectionState> selectedList = null;
    private KithabDownloader dataLoader;
    private View rootView;
    /**
     * Map image from showLocationImage, handed to publishEvent with the event; null when no image
     * has been supplied.
     */
    private Bitmap locationBitmap = null;
    /**
     * Section entries from onFileItemsLoaded that feed the filter popup; null until that callback
     * runs.
     */
    private ArrayList<ParentPath> recipients = null;
    private DatabaseTasks syncHelper;
    private HashMap<String, ArrayList<String>> majlisKithabNames;
    private EventModel existingMajlis = null;
    private boolean editMode = false;
    AppState networkState = null;
    /**
     * Section names currently ticked in the filter menu; later search queries narrow within them.
     */
    ArrayList<String> filterNames = null;

    public CreateMajlisFragment() {
    }

    /**
     * Puts the form into edit mode for an existing event. A fragment rebuilt by the system uses
     * the no-argument constructor, which leaves existingMajlis null and editMode false.
     */
    public CreateMajlisFragment(EventModel eventModel, boolean isEditMode) {
        existingMajlis = eventModel;
        editMode = isEditMode;
    }

    // ==========================================
    // LIFECYCLE
    // ==========================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to run, which wires the search and OK items used in list
        // mode.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_create_majlis, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        AdHelper.loadBanner(rootView.findViewById(R.id.adView));

        mainLayout = view.findViewById(R.id.root_layout_create_majlis_linear);
        networkState = AppState.getInstance();
        createButton = view.findViewById(R.id.create_button);
        majlisNameInput = view.findViewById(R.id.majlis_name_input);
        pickDateButton = view.findViewById(R.id.pick_date_button);
        pickTimeButton = view.findViewById(R.id.pick_time_button);
        pickEndTimeButton = view.findViewById(R.id.pick_etime_button);
        getLocationButton = view.findViewById(R.id.get_maj_loc_but);
        kithabListLayout = view.findViewById(R.id.select_kithab_layout);

        addKithabButton = view.findViewById(R.id.add_kithab_button);
        selectKithabInput = view.findViewById(R.id.select_kithab_input);
        majlisAddressInput = view.findViewById(R.id.majlis_address_input);
        leadByInput = view.findViewById(R.id.majlis_leadby_input);
        createdByInput = view.findViewById(R.id.majlis_createdby_input);
        contactNoLayout = view.findViewById(R.id.contact_no);
        contactNoInput = view.findViewById(R.id.contact_no_input);
        descriptionInput = view.findViewById(R.id.majlis_desc_input);
        locationImage = view.findViewById(R.id.get_maj_loc_view);
        majlisTypeInput = view.findViewById(R.id.maj_type);

        createButton.setOnClickListener(this);
        pickDateButton.setOnClickListener(this);
        pickTimeButton.setOnClickListener(this);
        pickEndTimeButton.setOnClickListener(this);
        getLocationButton.setOnClickListener(this);
        selectKithabInput.setOnClickListener(this);
        majlisTypeInput.setOnClickListener(this);

        addKithabButton.setOnClickListener(this);

        kithabRecyclerView = view.findViewById(R.id.add_kithab_recyclerView);
        kithabRecyclerView.setHasFixedSize(true);

        floatingButton = view.findViewById(R.id.fab);
        floatingButton.setOnClickListener(this);

        // Filling the form here, after every view is bound, lets populateForm write into the
        // inputs and rebuild the kithab rows.
        if(editMode) {
            createButton.setText("Update Majlis");
            populateForm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Created here rather than in onViewCreated; loadKithabs and onFileItemsLoaded both use
        // it, so they must not run before the first resume.
        if(syncHelper == null)
            syncHelper = new DatabaseTasks(getContext());

        if(networkState == null)
            networkState = AppState.getInstance();

        if (editMode)
            ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_maj_edit));
        else
            ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_maj_create));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // This screen has no use for the refresh and view options that the shared menu carries.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);

        searchMenuItem = menu.findItem(R.id.action_search);
        // Search stays hidden until setListMode(true) shows it together with OK.
        searchMenuItem.setVisible(false);

        selectOkMenuItem = menu.findItem(R.id.action_select_ok_button);

        // The same SearchView is kept in searchView; its text events go to onQueryTextChange and
        // onQueryTextSubmit.
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(searchMenuItem);
        search.setQueryHint("Search");
        search.setMaxWidth(Integer.MAX_VALUE);
        search.setOnQueryTextListener(this);

        searchView = search;

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
                // Expanding or collapsing the search reapplies only the section filter, so the
                // list returns to the filtered set with no text query.
                onFilterChanged(filterNames, false, null);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
                onFilterChanged(filterNames, false, null);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // In list mode, Home returns to the form instead of leaving the fragment, with the
                // rows of the selection kept rebuilt, as OK does.
                if(kithabRecyclerView.getVisibility() == View.VISIBLE) {
                    setListMode(false);
                    addKithabViews(selectedList);
                } else
                    ((MainActivity)getActivity()).onBackPressed();

                return true;

            // OK takes the adapter's current selection before setListMode(false) runs; the rows
            // were cleared when list mode began, so rebuilding them here does not duplicate them.
            case R.id.action_select_ok_button:
                if(kithabAdapter != null)
                    selectedList = kithabAdapter.selectedItems;

                addKithabViews(selectedList);
                setListMode(false);

                return true;

            case R.id.action_search:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ==========================================
    // LISTENERS
    // ==========================================

    @Override
    public void onClick(View v) {
        if (v == createButton) {

            // The tap ends here when requestMissingPermissions returns false for the calendar
            // permissions (request code 101), so nothing is saved on that tap.
            PermissionHelper permissionHelper = new PermissionHelper(getActivity());

            if(!permissionHelper.requestMissingPermissions(new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, 101))
                return;

            // Saving needs the network, so an offline tap only shows a toast.
            if(!networkState.connected) {
                Toast.makeText(getContext(),"No Internet", Toast.LENGTH_LONG).show();
                return;
            }

            // Field values are read only after validation, which has also stored the date and time
            // texts and the parsed Dates that saveMajlis uses.
            if (validateInputs()) {
                majlisName = majlisNameInput.getText().toString();
                majlisType = majlisTypeInput.getText().toString();
                address = majlisAddressInput.getText().toString();
                leadBy = leadByInput.getText().toString();
                createdBy = createdByInput.getText().toString();
                description = descriptionInput.getText().toString();
                contactNo = contactNoInput.getText().toString();

                saveMajlis();

            }
        }

        if (v == addKithabButton) {

            // Rows of the previous selection are removed before loading; OK or Home rebuilds them
            // from the adapter's selection.
            removeKithabViews();
            setListMode(true);

            dataLoader = new KithabDownloader(getContext());
            loadKithabs();

        }

        if (v == pickDateButton)
            showDatePicker();

        if (v == pickTimeButton)
            showTimePicker(v);

        if (v == pickEndTimeButton)
            showTimePicker(v);

        if (v == getLocationButton) {

            PermissionHelper permissionHelper = new PermissionHelper(getActivity());

            // Location permissions are asked together with the calendar ones under request code
            // 100; the picker opens only when requestMissingPermissions returns true.
            if(!permissionHelper.requestMissingPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, 100))
                return;

            openPlacePicker();

        }

        if (v == floatingButton) {
            showKithabPopup(v);
        }

        if (v == majlisTypeInput) {
            PopupMenu popup = new PopupMenu(getContext(), v);
            popup.getMenuInflater().inflate(R.menu.men_majlis_type, popup.getMenu());
            popup.show();

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    majlisTypeInput.setText(item.getTitle());

                    // The contact field shows only for the gents type; any other choice hides it,
                    // matching what populateForm does for an edited majlis.
                    if(item.getTitle().equals(getString(R.string.maj_type_gents)))
                        contactNoLayout.setVisibility(View.VISIBLE);
                    else
                        contactNoLayout.setVisibility(View.GONE);

                    return true;
                }
            });

        }
    }

    /**
     * These item callbacks have no effect here; selection changes reach this fragment through OK,
     * Home and the search and filter callbacks.
     */
    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onItemCheckedChanged(int position, boolean checked) {

    }

    @Override
    public void onItemSelected(int position, View view) {

    }

    @Override
    public void onItemMenuClick(int position, String file, View v) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemTagChanged(int position, String tag) {
    }

    @Override
    public void onItemNameChanged(int position, String name) {

    }

    /** =========================================================================================
     *  TEXT EVENTS
     *  ========================================================================================= */

    @Override
    public boolean onQueryTextChange(String query) {

        ArrayList<SelectionState> finalList;

        // The section filter, when any names are ticked, runs first and the text query then
        // narrows its result: with filter X and query "ya", only items in a section containing X
        // whose name contains YA remain.
        if(filterNames == null || filterNames.size() <= 0)
            finalList = filterKithabsByName(allKithabs, query);
        else
            finalList = filterKithabsByName(filterKithabsByNames(filterNames, allKithabs), query);

        showKithabs(finalList);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Submitting applies exactly the same filtering as typing.
        ArrayList<SelectionState> finalList;

        if(filterNames == null || filterNames.size() <= 0)
            finalList = filterKithabsByName(allKithabs, query);
        else
            finalList = filterKithabsByName(filterKithabsByNames(filterNames, allKithabs), query);

        showKithabs(finalList);
        return true;
    }

    /**
     * Refresh kithab list
     */
    public void refreshList() {
        // Does nothing while the form is showing or before the first load has created the adapter;
        // otherwise it shows the unfiltered list and clears every check.
        if(kithabRecyclerView.getVisibility() == View.VISIBLE) {
            if(kithabAdapter != null) {
                showKithabs(allKithabs);
                kithabAdapter.clearSelection();
                kithabAdapter.updateActionBar();
            }
        }
    }

    @Override
    public void onOptionPicked(SelectionState item) {

    }

    /**
     * ================================================================================
     * Called when the filter menu selection changes; shows the kithabs whose section
     * matches one of the selected names, or all kithabs when nothing is selected.
     * ================================================================================
     */
    @Override
    public void onFilterChanged(ArrayList<String> names, Boolean showList, View view) {

        // Storing the names lets later search queries apply the same section filter.
        filterNames = names;

        ArrayList<SelectionState> finalList;

        if(filterNames != null && filterNames.size() != 0)
            finalList = filterKithabsByNames(filterNames, allKithabs);
        else
            finalList = allKithabs;

        showKithabs(finalList);
    }

    // Data callbacks
    @Override public void onKithabsLoaded(List<RecentlyViewedItem> kithabs) {}

    /**
     * Flattens each bookmark entry's file names into allKithabs, giving each a position equal to
     * its index in the flat list: entries with 2 and 3 names yield positions 0 to 4. The
     * file-to-section map keeps the last section for a file name seen twice, and a repeated
     * section name replaces the earlier name list.
     */
    @Override public void onBookmarksLoaded(List<ItemListFile> bookmarks) {
        ArrayList<ItemListFile> items = new ArrayList<>();
        items.addAll(bookmarks);

        if (allKithabs != null) {
            allKithabs = null;
            kithabToMajlis = null;
            selectedKithabs = null;
            majlisKithabNames = null;
        }

        // Fresh collections on every load, so a reload does not mix old and new entries.
        kithabToMajlis = new HashMap<>();
        majlisKithabNames = new HashMap<>();
        allKithabs = new ArrayList<>();
        selectedKithabs = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            ArrayList<String> fileNames = items.get(i).getItemFileNames();
            majlisKithabNames.put(items.get(i).getParentFolder(), fileNames);

            for (int j = 0; j < fileNames.size(); j++) {
                SelectionState selectionState = new SelectionState();

                selectionState.setSelectedPos(allKithabs.size());
                selectionState.setSelectedCategoryName(items.get(i).getRootFolder());
                selectionState.setSelectedSectionName(items.get(i).getParentFolder());
                selectionState.setSelectedName(fileNames.get(j).toString());
                allKithabs.add(selectionState);

                kithabToMajlis.put(fileNames.get(j), items.get(i).getParentFolder());
            }
        }

        // The adapter is created only on the first load into this view (Back rebuilds the view);
        // later loads hand it the new list.
        if (kithabRecyclerView.getAdapter() != null) {
            showKithabs(allKithabs);
        } else {
            setupKithabList();
        }
    }
    @Override public void onMessagesLoaded(List<ChatMessage> messages) {}
    @Override public void onFilesUpdated(List<LibraryItem> settings) {}
    @Override public void onListLoaded(List<ParentPath> parentPaths) {}
    @Override public void onPdfsLoaded(List<PathItem> pathItems) {}
    /**
     * Keeps a copy of the section entries for the filter popup; a null list leaves the previous
     * ones in place. It then chains to loadAllTopics with this same listener.
     */
    @Override public void onFileItemsLoaded(List<ParentPath> recipients) {
        if(recipients != null) {
            this.recipients = new ArrayList<>();
            this.recipients.addAll(recipients);
        }

        syncHelper.loadAllTopics(this);
    }

    @Override public void onSectionsLoaded(List<EventModel> eventModels) {
    }

    @Override public void onCategoriesUpdated(List<BookmarkPath> categories) {}
    @Override public void onFilesLoaded(List<LibraryItem> files) {}
    @Override public void loadData() {}
    @Override public void onChaptersLoaded(List<Setting> chapters) {}
    @Override public void onProgress(int value, String status, String extra) {}
    @Override public void onFileDownloaded(String fileName, String filePath, String action) {}
    @Override public void onRefresh() {}
    /**
     * Returns true when the named file is absent from the app's external Downloads folder, and
     * false once it exists there.
     */
    @Override
    public boolean isDownloaded(int position, String item) {
        boolean showOption = false;

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), item);

        if (!file.exists()) {
            showOption = true;
        }

        return showOption;
    }

    // ==========================================
    // PLACE PICKER
    // ==========================================

    public void openPlacePicker() {
        ((MainActivity) getActivity()).showFragmentWithSection(new PlacePickerFragment(), null);
    }

    // ==========================================
    // FORM ACTIONS
    // ==========================================

    private boolean validateInputs() {
        // Checks run in a fixed order and stop at the first failure, marking that field; the
        // contact number and description are never required.
        if (majlisNameInput.getText().toString().isEmpty()) {
            majlisNameInput.setError("Enter " + majlisNameInput.getHint());
            majlisNameInput.requestFocus();
            return false;
        }

        // The date and time buttons count as unset while they still show their placeholder
        // strings.
        if (pickDateButton.getText().toString().equals(getString(R.string.pick_majlis_date_text))) {
            pickDateButton.setError("Enter " + pickDateButton.getText());
            pickDateButton.requestFocus();
            Toast.makeText(getContext(),"Enter " + pickDateButton.getText(), Toast.LENGTH_LONG).show();
            return false;
        }

        if (pickTimeButton.getText().toString().equals(getString(R.string.pick_majlis_time_text))) {
            pickTimeButton.setError("Enter " + pickTimeButton.getText());
            Toast.makeText(getContext(),"Enter " + pickTimeButton.getText(), Toast.LENGTH_LONG).show();
            pickTimeButton.requestFocus();
            return false;
        }

        if (pickEndTimeButton.getText().toString().equals(getString(R.string.pick_majlis_end_time_text))) {
            pickEndTimeButton.setError("Enter " + pickEndTimeButton.getText());
            Toast.makeText(getContext(),"Enter " + pickEndTimeButton.getText(), Toast.LENGTH_LONG).show();
            pickEndTimeButton.requestFocus();
            return false;
        }

        if (majlisTypeInput.getText().toString().isEmpty()) {
            majlisTypeInput.setError("Select Type");
            majlisTypeInput.requestFocus();
            return false;
        }

        if (majlisAddressInput.getText().toString().isEmpty()) {
            majlisAddressInput.setError("Enter " + majlisAddressInput.getHint());
            majlisAddressInput.requestFocus();
            return false;
        }

        if (leadByInput.getText().toString().isEmpty()) {
            leadByInput.setError("Enter " + leadByInput.getHint());
            leadByInput.requestFocus();
            return false;
        }

        if (createdByInput.getText().toString().isEmpty()) {
            createdByInput.setError("Enter " + createdByInput.getHint());
            createdByInput.requestFocus();
            return false;
        }

        // Both times are parsed against the one chosen date with the pattern dd-MM-yyyy HH:mm, so
        // the end cannot fall on a later day.
        startDate = pickDateButton.getText().toString();
        startTime = pickTimeButton.getText().toString();
        endTime = pickEndTimeButton.getText().toString();

        Calendar calStartDate = Calendar.getInstance();
        Calendar calEndDate = Calendar.getInstance();

        Date startDateTime = AppUtils.parseDate(startDate + " " + startTime,"dd-MM-yyyy HH:mm");
        calStartDate.setTime(startDateTime);

        Date endDateTime = AppUtils.parseDate(startDate + " " + endTime,"dd-MM-yyyy HH:mm");
        calEndDate.setTime(endDateTime);


        // Equal start and end pass; an end earlier than the start fails, e.g. start 10:00 and end
        // 09:30 on the same date.
        if (calStartDate.getTimeInMillis() > calEndDate.getTimeInMillis()) {
            Toast.makeText(getContext(), "Majlis End Time Should be greater than Start Time", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A start before the current moment fails, even when it is earlier the same day.
        if (calStartDate.getTimeInMillis() < System.currentTimeMillis()) {
            Toast.makeText(getContext(), "Date and time is not Valid", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only now are the parsed times kept on the fields, so a failed check leaves earlier
        // values untouched.
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;

        return true;

    }

    /**
     * Builds the event from the fields set by onClick and validateInputs, so it must run only
     * after validateInputs returns true. Start and finish are stored both as joined text and as
     * parsed Dates.
     */
    private void saveMajlis() {

        EventModel eventModel = new EventModel();
        eventModel.setEventName(majlisName);
        eventModel.setEventType(majlisType);
        eventModel.setDescription(description);
        eventModel.setLeadBy(leadBy);

        // Recitals come from selectedList, which is null when no kithab was chosen.
        eventModel.setRecitals(selectedList);

        Calendar calStartDate = Calendar.getInstance();
        eventModel.setStartDateAndTime(startDate + " " + startTime);

        eventModel.setCreatedBy(createdBy);
        eventModel.setAddress(address);

        eventModel.setFinishingDateAndTime(startDate + " " + endTime);
        eventModel.setLocationUri(location);
        eventModel.setUserId(AppUtils.getUserId(getContext()));
        eventModel.setContactNo(contactNo);

        eventModel.setRead(true);

        eventModel.setStatus(AppUtils.STATUS_NEW);
        eventModel.setStartDateAndTimeFormat(startDateTime);
        eventModel.setFinishingDateAndTimeFormat(endDateTime);

        MajlisSyncManager helper = MajlisSyncManager.getInstance(getContext());

        // Editing keeps the original event id and replaces the new status with the updated one;
        // publishEvent also receives editMode.
        if(editMode) {
            eventModel.setEventId(existingMajlis.eventId);
            eventModel.setStatus(AppUtils.STATUS_UPDATED);
        }

        helper.publishEvent(getContext(), eventModel, locationBitmap, editMode);
    }

    /**
     * Showing the menu popup
     */
    private void showKithabPopup(View v) {

        // The popup is built once and later taps only rebuild its checkbox menu, so a change to
        // recipients reaches it on the next tap; recipients is null before onFileItemsLoaded runs.
        if (kithabPopup == null)
            kithabPopup = new FilterMenu(getContext(), v, recipients, this);
        else
            kithabPopup.buildCheckboxMenu(recipients);

    }

    private void setupKithabList() {
        ArrayList<SelectionState> addedItems = null;

        // In edit mode the adapter starts from a copy of the stored recitals, so its selection can
        // change without altering the event's own list.
        if (editMode && existingMajlis.recitals != null)
            addedItems = new ArrayList<SelectionState>(existingMajlis.recitals);

        kithabAdapter = new RecitalSelectionAdapter(
                getContext(),
                allKithabs,
                kithabNames,
                addedItems,
                this
        );

        kithabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        kithabRecyclerView.setAdapter(kithabAdapter);
        kithabRecyclerView.setHasFixedSize(true);

        showKithabs(allKithabs);
    }

    public void showKithabs(ArrayList<SelectionState> items) {
        // Before the first load there is no adapter, and nothing to show.
        if (kithabAdapter != null)
            kithabAdapter.updateItemsFor(this, items);
    }

    /**
     * Switching back to the form copies the adapter's selection into selectedList; before the
     * adapter exists, selectedList keeps its previous value.
     */
    public void setListMode(boolean listMode) {
        // List mode hides the form and shows the recycler, the filter button and the OK and search
        // items; the reverse restores the form and the create or edit title.
        if (listMode) {

            selectOkMenuItem.setVisible(true);
            searchMenuItem.setVisible(true);

            mainLayout.setVisibility(View.GONE);
            kithabRecyclerView.setVisibility(View.VISIBLE);
            floatingButton.setVisibility(View.VISIBLE);

            ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_select_recital_list_view));
        } else {

            if (kithabAdapter != null)
                selectedList = kithabAdapter.selectedItems;
            selectOkMenuItem.setVisible(false);
            searchMenuItem.setVisible(false);

            mainLayout.setVisibility(View.VISIBLE);
            kithabRecyclerView.setVisibility(View.GONE);
            floatingButton.setVisibility(View.GONE);

            ((MainActivity)getActivity()).setCloseButtonMode(false);

            if (editMode)
                ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_maj_edit));
            else
                ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_maj_create));

        }
    }

    private ArrayList<SelectionState> filterKithabsByName(ArrayList<SelectionState> list, String name) {

        // Both the query and the names are upper-cased, so case does not matter: "ya" matches
        // "YASEEN" and "Yaseen". An empty query matches every item.
        name = name.toUpperCase();
        ArrayList<SelectionState> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelectedName().toUpperCase().contains(name))
                newList.add(list.get(i));
        }

        return newList;

    }

    /**
     * Section names match by substring. A kithab that matches several names is added once per
     * name, and results are grouped in the order of the names.
     */
    private ArrayList<SelectionState> filterKithabsByNames(ArrayList<String> names, ArrayList<SelectionState> mainList) {
        // Unlike the name search, this match is case-sensitive and upper-cases neither side.
        ArrayList<SelectionState> temp = new ArrayList<>();

        for (int i = 0; i < names.size(); i++) {

            for (int j = 0; j < mainList.size(); j++) {

                if (mainList.get(j).getSelectedSectionName().contains(names.get(i))) {
                    temp.add(mainList.get(j));
                }
            }
        }

        return temp;
    }

    /**
     * The results arrive later through this fragment's listener methods, not as a return value.
     */
    private void loadKithabs() {
        syncHelper.loadAllHighlights(this);
    }

    // ==========================================
    // DATE / TIME PICKERS
    // ==========================================

    private void showDatePicker() {
        // Opens on today in UTC, since the picker works with UTC midnight values.
        Calendar calendarStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarStart.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
        long openAt = calendarStart.getTimeInMillis();

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        constraintsBuilder.setOpenAt(openAt);
        // Days before today cannot be picked.
        constraintsBuilder.setValidator(DateValidatorPointForward.now());

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTheme(R.style.MaterialCalendarTheme);
        builder.setTitleText("SELECT MAJLIS DATE");
        builder.setSelection(calendarStart.getTimeInMillis());
        builder.setCalendarConstraints(constraintsBuilder.build());

        MaterialDatePicker<Long> picker = builder.build();
        picker.show(getActivity().getSupportFragmentManager(), "MATERIAL_DATE_PICKER");

        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selection) {
                // The selection is a UTC midnight, so it is read back in UTC; a local calendar
                // west of UTC would show the previous day.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(selection);

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                // Calendar months start at 0, hence the +1: day 5 of month index 2 gives the text
                // 5-3- followed by the year, with no zero padding.
                pickDateButton.setText(day + "-" + (monthOfYear + 1) + "-" + year);
            }
        });
    }

    /**
     * One dialog serves both time buttons, choosing which to fill by comparing the tapped view. It
     * opens at the current local time with a 12-hour display, but onTimeSet receives 24-hour
     * values, so 2:30 PM gives the text 14:30.
     */
    private void showTimePicker(View v) {
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.CheckBoxTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if (v == pickTimeButton)
                    pickTimeButton.setText(hourOfDay + ":" + minute);
                else if (v == pickEndTimeButton)
                    pickEndTimeButton.setText(hourOfDay + ":" + minute);
            }

        }, hour, minute, false);

        timePickerDialog.show();
    }

    public void onPlaceResult(Intent data) {
        // Reads the picked place from the Autocomplete result and only logs its name and id; the
        // form is not changed here.
        Place place = Autocomplete.getPlaceFromIntent(data);

        Log.i("getMapLocation", "Place: " + place.getName() + ", " + place.getId());
    }

    public void showLocationImage(Bitmap bitmap, String link) {
        // The bitmap and link stored here are what saveMajlis sends as the map image and location.
        locationBitmap = bitmap;
        location = link;
        locationImage.setImageBitmap(bitmap);
        locationImage.setVisibility(View.VISIBLE);
    }

    private void removeKithabViews() {
        // The first child of the layout is kept and every later one removed: with four children,
        // three views go from index 1.
        if(kithabListLayout.getChildCount() > 1)
            kithabListLayout.removeViews(1, kithabListLayout.getChildCount() - 1);
    }

    /**
     * Splits the stored start and end texts on a space into date and time; the end's date part is
     * ignored, since the end always reuses the start date. A text without a space leaves the
     * buttons on their placeholders, which validateInputs then rejects.
     */
    private void populateForm() {
        majlisNameInput.setText(existingMajlis.eventName);
        majlisTypeInput.setText(existingMajlis.eventType);

        String startDate = existingMajlis.startDateAndTime;
        if(startDate.contains(" ")) {
            String[] parts = startDate.split(" ");
            pickDateButton.setText(parts[0]);
            pickTimeButton.setText(parts[1]);
        }

        String endDate = existingMajlis.finishingDateAndTime;
        if(endDate.contains(" ")) {
            String[] parts = endDate.split(" ");
            pickEndTimeButton.setText(parts[1]);
        }

        majlisAddressInput.setText(existingMajlis.address);
        leadByInput.setText(existingMajlis.leadBy);
        createdByInput.setText(existingMajlis.createdBy);
        descriptionInput.setText(existingMajlis.description);
        location = existingMajlis.locationUri;

        // The stored contact number is shown only for the gents type, as the type popup does.
        if(majlisTypeInput.getText().toString().equals(getString(R.string.maj_type_gents))) {
            contactNoInput.setText(existingMajlis.contactNo);
            contactNoLayout.setVisibility(View.VISIBLE);
        } else {
            contactNoLayout.setVisibility(View.GONE);
        }

        if (existingMajlis.recitals != null) {

            // selectedList points at the event's own recitals list here, and the rows are drawn
            // from it.
            selectedList = existingMajlis.recitals;
            addKithabViews(existingMajlis.recitals);

        }

        // A map image cached as the event id plus .png in the Location storage folder is
        // preferred; otherwise the stored location is geocoded and a static map URL is loaded into
        // the view, which leaves locationBitmap null.
        String localPath = new File(AppUtils.getStorageDirectory(getContext(), "/Location"), existingMajlis.eventId + ".png").getPath();

        File file = new File(localPath);

        if (file.exists()) {
            Bitmap mbBitmap = BitmapFactory.decodeFile(file.getPath());
            showLocationImage(mbBitmap, existingMajlis.locationUri);

        } else {

            String imageUrl = null;
            LatLng latLng;
            GeoHelper geoHelper = new GeoHelper(getContext());

            // With no stored location there is no image to show, and the method stops here.
            if(existingMajlis.locationUri == null)
                return;

            latLng = geoHelper.geocodeAddress(existingMajlis.locationUri);

            if(latLng != null)
                imageUrl = geoHelper.buildStaticMapUrl(latLng.latitude, latLng.longitude);

            if (imageUrl != null) {
                locationImage.setVisibility(View.VISIBLE);
                Picasso.get().load(imageUrl)
                        .placeholder(R.drawable.ic_launcher_playstore)
                        .into(locationImage);
            }
        }
    }

    /**
     * Appends one read-only row with a remove icon per kithab after the existing children. Calling
     * it twice without removeKithabViews duplicates rows. Null (nothing chosen yet) adds none.
     */
    private void addKithabViews(List<SelectionState> kithabList) {
        if (kithabList == null)
            return;
        for (int i = 0; i < kithabList.size(); i++) {
            final LinearLayout parentLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                    ViewGroup.LayoutParams.WRAP_CONTENT  // height (auto)
            );
            params.setMarginStart(DeviceUtils.dpToPx(32, getContext()));
            params.setMarginEnd(DeviceUtils.dpToPx(32, getContext()));
            parentLayout.setLayoutParams(params);
            parentLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextInputLayout textInputLayout = new TextInputLayout(getContext());
            // Each row's input layout takes its list index as view id, so the rows added by one
            // call have ids 0, 1, 2 and so on.
            textInputLayout.setId(i);
            textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(300, getContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            textInputLayout.setEndIconVisible(false);
            textInputLayout.setEndIconDrawable(R.drawable.clear_button);
            textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
            textInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);

            TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext());
            textInputEditText.setText(kithabList.get(i).getSelectedName());
            textInputEditText.setEnabled(false);

            ImageView image = new ImageView(getContext());

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.gravity = Gravity.CENTER_VERTICAL;
            image.setLayoutParams(imageParams);

            image.setImageResource(R.drawable.clear_button);
            // The row's kithab travels in the icon's tag, so the click handler removes that exact
            // item.
            image.setTag(kithabList.get(i));

            parentLayout.addView(textInputLayout);
            parentLayout.addView(image);

            textInputLayout.addView(textInputEditText);

            // Appending at getChildCount places each new row after all existing children.
            if(kithabListLayout != null)
                kithabListLayout.addView(parentLayout, kithabListLayout.getChildCount());

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SelectionState item = (SelectionState) image.getTag();

                    // A tap removes the row and the item from selectedList and from the adapter's
                    // selection; after OK those two names refer to the same list object, since
                    // selectedList was assigned from selectedItems.
                    kithabListLayout.removeView(parentLayout);

                    selectedList.remove(item);

                    if (kithabAdapter != null)
                        kithabAdapter.selectedItems.remove(item);

                }
            });
        }
    }
}
