/*
 * Keeps one shared instance that holds the first Context it was given, a DatabaseTasks built from
 * that Context and a reference to the "Majlis Entries" node at the Firebase Realtime Database
 * root. publishEvent writes a single event under its key and, on success, constructs a
 * CalendarEventSync for it and switches the main fragment to MajlisInvitationFragment. loadEvents
 * reads every entry under that node and hands the entries to DatabaseTasks.saveEvents.
 * updateEventState reads the path given by id and toggles search on the dashboard fragment.
 * Methods that change the screen cast their Context to MainActivity, so they need one.
 */
package app.chat.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import app.callbacks.ResultListener;
import app.calendar.CalendarEventSync;
import app.fragments.MajlisInvitationFragment;
import app.util.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.main.DashboardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes and deletes Majlis events and reports results with Toasts. It passes itself as the
 * ResultListener to databaseTasks.
 */
public class MajlisSyncManager implements ResultListener {
    /**
     * Created lazily by getInstance; later calls return this instance and ignore their context
     * argument.
     */
    private static MajlisSyncManager instance;
    private List<String> pendingKeys =new ArrayList<>();
    private String logTag="RealTimeDataBaseStoreProcess";
    DatabaseTasks databaseTasks = null;
    Context context;
    /**
     * Set to this by the Context constructor and passed to removeHighlight, so that call's results
     * land on the empty callbacks below.
     */
    ResultListener listener;
    private DatabaseReference database;
    private DatabaseReference eventsRef;


    /**
     * Leaves context, databaseTasks and both database references null; only the Context
     * constructor sets them.
     */
    public MajlisSyncManager() {
    }

    public static MajlisSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new MajlisSyncManager(context);
        }
        return instance;
    }

    public MajlisSyncManager(Context context) {
        this.context = context;
        listener = this;
        databaseTasks = new DatabaseTasks(context);
        if (database == null) {
            database = FirebaseDatabase.getInstance().getReference();
        }
        if (eventsRef == null) {
            eventsRef = database.child("Majlis Entries");
        }
    }


    /**
     * Every ResultListener callback in this class has an empty body, so any result delivered to
     * this object is dropped.
     */
    @Override
    public void loadData() {

    }

    /**
     * Precondition: event.status is non-null, because equals is called on it before anything is
     * written. The image upload is skipped for STATUS_WITHOUT_IMAGE events; every other event
     * uploads bitmap under the chosen key with "/Location".
     */
    private void uploadEvent(Context context, EventModel event, Bitmap bitmap, boolean isReUpload) {
        // toList wraps the single event, so the loop body runs exactly once and eventMasterFile is
        // the event object itself.
        List<EventModel> filesToUpload = toList(event);

        for (EventModel eventMasterFile : filesToUpload) {
            String eventId;
            // Re-uploads and events with this status keep their existing key; others get a new push key
            if (isReUpload==true||event.status.equals(AppUtils.STATUS_WITHOUT_IMAGE))
                eventId= event.getEventId();
            else
                eventId= eventsRef.push().getKey();
            // Key, read flag and uploaded flag are set before the write so the stored entry
            // carries them. uploaded is reset to false only on failure. The local row id (set on a
            // majlis read from the table, as details' cancel publishes it) is cleared: another
            // device's saveEvents would replace its own row of that id.
            eventMasterFile.recordId = 0;
            eventMasterFile.setEventId(eventId);
            eventMasterFile.setRead(false);
            eventMasterFile.setUploaded(true);

            if(!event.status.equals(AppUtils.STATUS_WITHOUT_IMAGE))
            AppUtils.uploadImage(bitmap,eventId,"/Location",context);

            // The entry is written at eventsRef/eventId. On failure the local object is marked not
            // uploaded and removeHighlight is called with this manager as listener. On success the
            // context passed to this method, not the stored one, shows the Toast and must be a
            // MainActivity for the fragment switch.
            eventsRef.child(eventId).setValue(eventMasterFile)
                    .addOnFailureListener(e -> {
                                Log.d(logTag, e.getLocalizedMessage());
                                eventMasterFile.setUploaded(false);
                                databaseTasks.removeHighlight(eventMasterFile,listener);
                            }

                    )
                    .addOnSuccessListener(unused -> {
                        // A null status prints as empty text, giving "Majlis Event  Successfully".
                        String status = eventMasterFile.status;
                        if (status == null) {
                            status = "";
                        }
                        Toast.makeText(context, "Majlis Event " + status + " Successfully", Toast.LENGTH_LONG).show();
                        new CalendarEventSync(context,eventMasterFile, false, false);
                        ((MainActivity) context).replaceMainFragment(new MajlisInvitationFragment(), null);
                    });
        }
    }

    /**
     * Returns a new mutable list holding only event.
     */
    public List<EventModel> toList(EventModel event) {
        List<EventModel> listToUpload = new ArrayList<>();
        listToUpload.add(event);
        return listToUpload;
    }


    @Override
    public void onFileDownloaded(String resId, String filePath, String status) {
    }


    @Override
    public void onProgress(int percentage, String remoteId, String downloader) {
    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> list) {
    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> list) {
    }

    @Override
    public void onFilesUpdated(List<LibraryItem> list) {
    }

    @Override
    public void onPdfsLoaded(List<PathItem> list) {
    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> categoryModelList) {
    }

    @Override
    public void onFilesLoaded(List<LibraryItem> list) {
    }

    @Override
    public void onSectionsLoaded(List<EventModel> list) {
    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {

    }

    /**
     * Delegates to uploadEvent, which chooses the key and handles both success and failure.
     */
    public void publishEvent(Context context, EventModel event, Bitmap bitmap, boolean isReUpload  ) {
        uploadEvent(context, event, bitmap, isReUpload);
    }

    /** Copies the events under "Majlis Entries" into the MajlisEvent table; listener.loadData() follows. */
    public void loadEvents(ResultListener listener) {
        // On failure nothing is saved and listener.loadData() is called at once. On success the
        // children are converted in read order, and an empty node gives an empty list.
        eventsRef.get().addOnSuccessListener(snapshot -> {
            List<EventModel> events = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren())
                events.add(child.getValue(EventModel.class));
            databaseTasks.saveEvents(events, listener);
        }).addOnFailureListener(e -> listener.loadData());
    }

    /**
     * removeValue is issued twice on the same key: only the first request's failure is logged, and
     * only the second request's success shows the Toast.
     */
    public void deleteEvent(String eventId) {
        eventsRef.child(eventId).removeValue().addOnFailureListener(e -> Log.d(logTag, e.getLocalizedMessage()));
        eventsRef.child(eventId).removeValue().addOnSuccessListener(unused -> Toast.makeText(context, "Majlis Event Deleated Successfully", Toast.LENGTH_LONG).show());
    }

    /**
     * Shows search on the DashboardFragment only when getValue() on the snapshot is non-null. A failed
     * read hides it.
     */
    public void updateEventState(Context context, String id) {
        // getReference(id) resolves id from the database root, not under "Majlis Entries".
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        Query databaseReference = firebaseDatabase.getReference(id );
        // Two separate reads are started, one carrying the success listener and one the failure
        // listener; both expect the fragment in R.id.frameLayout to be a DashboardFragment.
        databaseReference.get().addOnSuccessListener(dataSnapshot -> {
            if (dataSnapshot.getValue() ==null) {
                DashboardFragment fragment = (DashboardFragment) ((MainActivity) context)
                        .getSupportFragmentManager()
                        .findFragmentById(R.id.frameLayout);
                fragment.toggleSearch(false);
            } else {
                DashboardFragment fragment = (DashboardFragment) ((MainActivity) context)
                        .getSupportFragmentManager()
                        .findFragmentById(R.id.frameLayout);
                fragment.toggleSearch(true);
            }
        });
        databaseReference.get().addOnFailureListener(e -> {
            DashboardFragment fragment = (DashboardFragment) ((MainActivity) context)
                    .getSupportFragmentManager()
                    .findFragmentById(R.id.frameLayout);
            fragment.toggleSearch(false);
        });

    }
}
