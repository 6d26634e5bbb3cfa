/*
 * Shows the details of one majlis event: name, date, address, creator, type, leader, description
 * and the shared kithabs, each of which gets a download icon when its file is not on the device.
 * The event is passed to the constructor and also saved in the arguments, so onViewCreated can
 * restore it after the system recreates the fragment. onViewCreated binds the views and onResume
 * fills them through refresh. Buttons call the contact, open WhatsApp, open the map location or
 * edit the event. The menu opens the shared kithabs in PdfViewActivity or shows a cancel
 * confirmation dialog.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.PayerTimes;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.main.PdfViewActivity;

import app.adapters.MajlisInvitationAdapter;
import app.callbacks.AppState;
import app.callbacks.KithabDownloader;
import app.callbacks.SelectionState;
import app.chat.store.MajlisSyncManager;
import app.common.AdHelper;
import app.helpers.DeviceUtils;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Handles the edit, call, WhatsApp and location buttons in one onClick, told apart by view
 * identity.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Keeps the event in the field for immediate use, and as a Serializable under "majlis" for
     * recreation.
     */
    public SearchFragment(EventModel majlis) {
        this.majlis=majlis;
        Bundle args=new Bundle();
        args.putSerializable("majlis",majlis);
        setArguments(args);
    }
    /** The system recreates the screen through this constructor; the majlis comes from its arguments. */
    public SearchFragment() {
    }

    private LinearLayout rootContainer,kithabLayout;
    private ImageView locationButton, whatsAppButton, callButton,editButton;
    private TextView iconView, nameView, dataView, addressView, createdByView;
    private EditText majTypeInput, leadByInput, descInput;

    private MajlisInvitationAdapter adapter=null;

    /**
     * Empty until onViewCreated reads it from AppUtils.getUserId; compared with majlis.userId to
     * show the creator-only controls.
     */
    private String userId="";
    /**
     * Set by the constructor or restored from the arguments in onViewCreated; every other method
     * dereferences it.
     */
    private EventModel majlis;
    private AppState appState;
    /**
     * position is an index into majlis.recitals, taken from the id that showKithabList gives the
     * row's TextInputLayout.
     */
    private void downloadKithab(int position){

        String kithabName=majlis.recitals.get(position).getSelectedName();
        String rootUrl=majlis.recitals.get(position).getSelectedRoot();
        String category=majlis.recitals.get(position).getSelectedCategory();
        ((MainActivity)getActivity()).showSnackbar(getContext(), "Downloading...", AppUtils.downloadTag);
        ((PayerTimes)getActivity().getApplicationContext()).registerDownloadReceiver(kithabName,category,rootUrl,getContext(),false);
        // The application-level receiver is registered before the download starts; the receiver,
        // the selection and the download all use the same name, category and root.
        KithabDownloader downloader = new KithabDownloader(getContext());
        downloader.setSelection(kithabName,category,rootUrl,false);
        // The third argument joins root, category and name with slashes: root "R", category "C"
        // and name "N" give "R/C/N".
        downloader.downloadFile(rootUrl,kithabName, rootUrl+"/"+category+"/"+kithabName);

    }
    // Builds one row per shared kithab, with a download icon when the file is not on the device yet
    private void showKithabList() {
        // Skips when the layout isn't bound yet or the event has no kithabs.
        if(kithabLayout!=null && majlis.recitals!=null) {
            // Clears the old rows first, so calls from refresh and onDownloadResult rebuild the
            // list instead of adding duplicates.
            kithabLayout.removeAllViews();
            for (int i = 0; i < majlis.recitals.size(); i++) {
                LinearLayout Layout = new LinearLayout(getContext());
                LinearLayout.LayoutParams layParams= new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                Layout.setLayoutParams(layParams);
                Layout.setOrientation(LinearLayout.HORIZONTAL);
                TextInputLayout inputLayout = new TextInputLayout(getContext());
                // The view id is the row index, which the end-icon click later reads back to pick
                // the kithab to download.
                inputLayout.setId(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins go into layParams, the object the row already holds, so they apply
                // to the row rather than to the input layout.
                layParams.setMargins(DeviceUtils.dpToPx(5,getContext()), DeviceUtils.dpToPx(5,getContext()),
                        DeviceUtils.dpToPx(5,getContext()), DeviceUtils.dpToPx(5,getContext()));
                inputLayout.setLayoutParams(params);
                inputLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                inputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);

                TextInputEditText inputText = new TextInputEditText(inputLayout.getContext());
                String kithabName=majlis.recitals.get(i).getSelectedName();
                inputText.setText(kithabName);
                // The end icon acts as the download button: hidden once the file is on the device,
                // shown otherwise.
                if(AppUtils.isFileDownloaded(getContext(),kithabName)){
                    inputLayout.setEndIconVisible(false);
                }else {
                    inputLayout.setEndIconVisible(true);
                    inputLayout.setEndIconDrawable(R.drawable.download_button);
                }
                // Disabled so the name can't be edited.
                inputText.setEnabled(false);
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(params1);
                imageView.setImageResource(R.drawable.download_button);
                Layout.addView(inputLayout);
                inputLayout.addView(inputText);
                if (kithabLayout != null) {
                    // Appends at the end, which keeps the rows in recitals order.
                    kithabLayout.addView(Layout, kithabLayout.getChildCount());
                }
                inputLayout.setEndIconOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection only a toast is shown; with one, the row's input
                        // layout is disabled and the download starts for this row's index.
                        if(appState.connected) {
                            inputLayout.setEnabled(false);
                            downloadKithab(inputLayout.getId());
                        }else {
                            Toast.makeText(getContext(),"You Dont have an Internet Connection",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }
    public void refresh(){
        // The call and WhatsApp buttons appear only when the event type equals the gents type
        // string; other types hide them.
        if(majlis.eventType.equals(getString(R.string.maj_type_gents))) {
            whatsAppButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
        }else{
            whatsAppButton.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
        }
        // The icon shows a circle in AppUtils.circleColor behind the short name.
        iconView.setBackground(AppUtils.createCircleBackground(AppUtils.circleColor));
        // Takes the first three characters, so "Friday" shows "Fri"; a shorter name shows whole.
        iconView.setText(majlis.eventName.substring(0, Math.min(3, majlis.eventName.length())));
        nameView.setText(majlis.eventName);
        dataView.setText(majlis.startDateAndTime);
        addressView.setText(majlis.address);
        createdByView.setText("Created By "+majlis.createdBy);
        majTypeInput.setText(majlis.eventType);
        leadByInput.setText(majlis.leadBy);
        descInput.setText(majlis.description);
        // showKithabList runs only when there is a recitals list; it also repeats this check
        // itself.
        if (majlis.recitals!=null){
            showKithabList();
        }
    }
    public void cancelMajlis(){
        // Marks the event as cancelled on this object, then publishes it through
        // MajlisSyncManager.
        majlis.setStatus(AppUtils.statusCancelled);
        new MajlisSyncManager(getContext()).publishEvent(getContext(),majlis,null,false);
    }
    public void onDownloadResult(boolean success) {
        // The toast reports the result and the list is rebuilt, so a finished file loses its
        // download icon.
        Toast.makeText(getContext(),success ? "Downlad Finished" : "Downlad Failed",Toast.LENGTH_LONG).show();
        showKithabList();
    }
    @Override
    public void onClick(View view) {
        // Compares the clicked view with each stored button; a click on any other view does
        // nothing.
        if (view == editButton) {
           CreateMajlisFragment editMajlisfrag = new CreateMajlisFragment(majlis, true);
            ((MainActivity) getContext()).replaceMainFragment(editMajlisfrag, null);
        }else if (view==callButton){
            DeviceUtils.dialNumber(getContext(),majlis.contactNo);
        }else if(view==whatsAppButton){
            DeviceUtils.openWhatsApp(getContext(),majlis.contactNo);
        }else if (view==locationButton){
            String location=majlis.locationUri;
            // A null or empty locationUri shows a toast instead of opening the map.
            if (location !=null && !location.isEmpty()) {
                DeviceUtils.openMapLocation(getContext(),location);
            }else {
                Toast.makeText(getContext(),"Location Direction not Shared by invitor",Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the menu items this screen doesn't use and shows the open action.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_select_ok_button).setVisible(false);
        menu.findItem(R.id.action_send_button).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);
        menu.findItem(R.id.open_majlis).setVisible(true);
        // Delete is shown only to the event's creator, and only while the status is not cancelled.
        if (userId.equals(majlis.userId) && !majlis.status.equals(AppUtils.statusCancelled)) {
            menu.findItem(R.id.action_delete_button).setVisible(true);
        } else {
            menu.findItem(R.id.action_delete_button).setVisible(false);
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that the options menu callbacks are called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.majlis_details, container, false);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            case R.id.open_majlis:
                // Opens PdfViewActivity in majlis mode, with the recitals list as a Serializable
                // extra, only when at least one kithab is shared; otherwise a toast is shown.
                Intent intent=new Intent(getContext(), PdfViewActivity.class);
                intent.putExtra("openMajlis",true);
                List<SelectionState> kithab=majlis.recitals;
                if (kithab!=null && kithab.size()>0) {
                    intent.putExtra("KithabMajlisList", (Serializable) kithab);
                    getContext().startActivity(intent);
                }else {
                    Toast.makeText(getContext(),getString(R.string.kithab_not_shared),Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_search:
                return true;
            case R.id.action_delete_button:
                // The status changes to cancelled only when the dialog is confirmed (cancelMajlis).
                new AlertDialogHelper().showAlertDialog(getActivity(), getString(R.string.cancel_Maj_alert_title), getString(R.string.cancel_Maj_alert_message), getString(R.string.cancel_Maj_alert_pos), getString(R.string.cancel_Maj_alert_Neg));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Sets the title and refills every view each time the screen returns, because refresh reads
     * majlis afresh.
     */
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.action_maj_details));
        refresh();
    }
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is null only after recreation through the no-argument constructor; the
        // arguments then supply the event.
        if (majlis==null) majlis=(EventModel) getArguments().getSerializable("majlis");
        // Turns on AppCompat's support for loading vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AdHelper.loadBanner(view.findViewById(R.id.adView));
        appState = AppState.getInstance();
        rootContainer = view.findViewById(R.id.rootContainer);
        iconView = view.findViewById(R.id.majIconView);
        nameView = view.findViewById(R.id.majlisName);
        dataView = view.findViewById(R.id.majlisData);
        addressView = view.findViewById(R.id.majAddress);
        createdByView = view.findViewById(R.id.majlis_createdBy);
        editButton = view.findViewById(R.id.editMajlis);
        callButton = view.findViewById(R.id.callButton);
        whatsAppButton = view.findViewById(R.id.whatsAppButton);
        locationButton = view.findViewById(R.id.locatinButton);
        majTypeInput = view.findViewById(R.id.maj_type);
        leadByInput = view.findViewById(R.id.majlis_leadby_input);
        descInput = view.findViewById(R.id.majlis_desc_input);
        kithabLayout = view.findViewById(R.id.select_kithab_layout);
        // This fragment is the click listener for all four buttons.
        editButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        userId = AppUtils.getUserId(getContext());
        // Only the creator of the event sees the edit button.
        editButton.setVisibility(userId.equals(majlis.userId) ? View.VISIBLE:View.GONE);
    }
}
