/*
 * Syncs a Firebase Storage folder tree into in-memory lists, downloads single files through a URL
 * kept in the Realtime Database, and opens files locally or online. loadContent resets the lists
 * and starts either from one named folder or from every top-level folder found by loadRootFolder.
 * loadFolders lists each folder, appends subfolders to downloadedFiles and file groups to
 * failedFiles, and recurses into folders holding only subfolders. When failedFiles reaches the
 * size of downloadedFiles, both are sorted and finishLoading passes them on. setSelection should
 * run before downloadFile, since the completion broadcast reads the fields it sets.
 */
package app.callbacks;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.chat.store.DatabaseTasks;
import app.fragments.AlertDialogHelper;
import app.util.AppUtils;
import app.util.PrefsHelper;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.main.OnlineFileViewerWebActivity;
import com.pellania.eKithab.main.PdfViewActivity;
import com.pellania.eKithab.model.DownloadManagerReceiver;
import com.pellania.eKithab.service.NotificationKithabService;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KithabDownloader {

    /**
     * Used as a plain Context and, through instanceof checks, as MainActivity or PdfViewActivity
     * for hiding progress and refreshing; downloadFile's HTTP callbacks cast it to Activity to
     * reach the UI thread.
     */
    Context context;
    AppState appState;
    /**
     * Folders queued for listing. finishLoading receives this field, not the per-call parameter of
     * loadFolders.
     */
    private ArrayList<SortableItem> pendingFiles;
    /**
     * Every subfolder name found during the sync, each paired with a map from its parent section
     * to that section's subfolder list.
     */
    private ArrayList<SortableItem> downloadedFiles;
    /**
     * Collects one FileEntry for each listed folder that directly contains files.
     */
    private ArrayList<FileEntry> failedFiles;
    /**
     * Assigned in initRemoteConfig before the fetch whose completion reads it in
     * applyUpdateVersion.
     */
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    String selectedName = null;
    /**
     * Sent as the section extra of the download-complete broadcast; only setSelection assigns it.
     */
    String sectionName = null;
    String categoryName = null;
    /**
     * Sent as the viewfile extra, so the receiver knows whether to open the file once it is saved.
     */
    boolean viewAfterDownload = false;
    private String rootName;
    /**
     * Set by loadContent and handed to DatabaseTasks when loading finishes.
     */
    private Fragment fragment;
    private boolean isRootLevel = false;
    private String operationName = "Firebase Operation";
    /**
     * Raised when a listing success callback begins and lowered on each exit of the success,
     * failure and cancel handlers.
     */
    private boolean isBusy = false;

    /**
     * Keeps the given context; storage reference and sync or download flags come from the AppState
     * singleton.
     */
    public KithabDownloader(Context context) {
        this.context = context;
        appState = AppState.getInstance();
    }

	

    /**
     * Calls the listener only when getAll holds the update key, narrowing its long value to int;
     * otherwise nothing is reported.
     */
    private void applyUpdateVersion(UpdateListener listener) {
        Map<String, com.google.firebase.remoteconfig.FirebaseRemoteConfigValue> allRules = remoteConfig.getAll();
        if (allRules.containsKey("update_eKithab")) {
            listener.onUpdateAvailable((int) allRules.get("update_eKithab").asLong());

        }

    }


    /**
     * Ends a sync: clears the in-memory and stored sync markers, hands the three lists to
     * DatabaseTasks, schedules the periodic job if needed and saves the finish time. The job
     * repeats every 15 * 60 * 1000 = 900,000 ms, that is 15 minutes, persists across reboots and
     * needs any network.
     */
    private void finishLoading(ArrayList<SortableItem> pendingFiles, ArrayList<SortableItem> downloadedFiles, ArrayList<FileEntry> failedFiles) {
        appState.syncing = false;
        PrefsHelper.putBooleanPref(context, AppUtils.PREFS_NAME, AppUtils.SYNC_PENDING, false);
        // Only the constructor is called and the object is not kept, so whatever is done with the
        // lists starts from there.
        new DatabaseTasks(context, pendingFiles, downloadedFiles, failedFiles, fragment);

        // The new-file job is scheduled only when the context is MainActivity, unless it is pending.
        if (context instanceof MainActivity && !state.AppState.isJobScheduled(context, state.AppState.KITHAB_JOB_ID)) {
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(state.AppState.KITHAB_JOB_ID,
                    new ComponentName(context, NotificationKithabService.class)).setPeriodic(15 * 60 * 1000).setPersisted(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
        }
        // The finish time is stored as formatted text rather than as milliseconds.
        String date = AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        PrefsHelper.putStringPref(context, AppUtils.PREFS_NAME, AppUtils.LAST_SYNC_TIME, date);
    }



    /**
     * Lists each pendingFiles item as a child of reference. The parameter shadows the field of the
     * same name; during recursion it holds a section's subfolders.
     */
    public synchronized void loadFolders(ArrayList<SortableItem> pendingFiles, com.google.firebase.storage.StorageReference reference) {



        // Each pending item gets its own listAll request on the child reference named after it.
        for (int s = 0; s < pendingFiles.size(); s++) {

            // Captured by the callbacks below as the map key and as the FileEntry section name.
            String section = pendingFiles.get(s).getName();
            com.google.firebase.storage.StorageReference folderRef = reference.child(pendingFiles.get(s).getName());

            // listAll returns the direct subfolders (prefixes) and files (items) of this one
            // folder only; its listeners run later, on the main thread by default.
            folderRef.listAll().addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.ListResult>() {
                @Override
                public void onSuccess(com.google.firebase.storage.ListResult result) {

                    isBusy = true;
                    // New lists per callback keep each folder's results apart.
                    ArrayList<String> nestedFoldersList = new ArrayList<>();

                    ArrayList<String> fileNamesList = new ArrayList<>();
                    ArrayList<String> fileUrisList = new ArrayList<>();

                    HashMap<String, ArrayList<String>> filesMap = new HashMap<>();

                    // Subfolders of this section
                    for (com.google.firebase.storage.StorageReference prefix : result.getPrefixes()) {
                        prefix.getBucket();
                        String folderName = prefix.getName();
                        prefix.getPath();
                        nestedFoldersList.add(folderName);
                        // The same map and list go into every subfolder's SortableItem, so once
                        // the loop ends each of them sees the full list; e.g. section A with
                        // subfolders x and y leaves both items holding {A: [x, y]}.
                        filesMap.put(section, nestedFoldersList);

                        // Subfolders go to the end of the shared downloadedFiles, and the
                        // recursion below relies on them being the last entries added.
                        downloadedFiles.add(new SortableItem(folderName, filesMap));
                    }
                    // Files of this section
                    for (com.google.firebase.storage.StorageReference item : result.getItems()) {
                        item.getBucket();
                        String fileName = item.getName();
                        String fileUrl = item.getDownloadUrl().toString();
                        fileNamesList.add(fileName);
                        fileUrisList.add(fileUrl);

                    }

                    // A folder without direct files either recurses into its subfolders or, having
                    // none, ends the sync.
                    if (fileNamesList.size() == 0) {
                        isBusy = false;
                        if (nestedFoldersList.size() > 0) {
                            // Recurses with this section's subfolders, the last ones added to
                            // downloadedFiles, as the new pending list and its reference as the parent.
                            int first = downloadedFiles.size() - nestedFoldersList.size();
                            // Example: 5 entries of which this folder added the last 2 gives first
                            // = 3, so entries 3 and 4 become the new pending list. The copy keeps
                            // later appends out of it, and folderRef as parent makes each name
                            // resolve one level deeper.
                            loadFolders(new ArrayList<>(downloadedFiles.subList(first, downloadedFiles.size())), folderRef);

                        } else {
                            // This branch ends the sync without finishLoading, so DatabaseTasks is
                            // not run, the stored pending flag stays set and no sync time is
                            // saved.
                            appState.syncing = false;
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).hideProgress();
                                ((MainActivity) context).reloadHomeFragment();
                            } else if (context instanceof PdfViewActivity) {
                                ((PdfViewActivity) context).hideProgress();
                            }
                        }
                    } else {
                        // The path is the name of the reference passed into this call, that is the
                        // parent of section.
                        failedFiles.add(new FileEntry(reference.getName(), section, fileNamesList, fileUrisList));
                        isBusy = false;
                        // Loading counts as finished once file groups match recorded subfolders in
                        // number; e.g. 3 subfolders found and the third file-holding folder listed
                        // gives 3 == 3. A file group with no recorded subfolders gives 1 against
                        // 0, which does not match.
                        if (failedFiles.size() == downloadedFiles.size()) {
                            // List.sort exists from API 24 (N); older devices use Collections.sort
                            // with the same comparators.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                failedFiles.sort(new FileEntry());
                                downloadedFiles.sort(new SortableItem());
                            } else {
                                Collections.sort(failedFiles, new FileEntry());
                                Collections.sort(downloadedFiles, new SortableItem());
                            }
                            // Passes the field rather than this call's pending parameter, so the
                            // top-level pending list is what gets handed on.
                            finishLoading(KithabDownloader.this.pendingFiles, downloadedFiles, failedFiles);
                        }
                    }


                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // A failed listing stops the sync marker and the progress display, and the
                    // wait loop is released through isBusy.
                    appState.syncing = false;

                    if (context instanceof MainActivity) {
                        ((MainActivity) context).hideProgress();
                    } else if (context instanceof PdfViewActivity) {
                        ((PdfViewActivity) context).hideProgress();
                    }
                    // An exact match with the action_file_object_denied text adds a hint to reopen
                    // the app and log in again; any other message is shown as is.
                    if (exception.getMessage().equals(context.getString(com.pellania.eKithab.R.string.action_file_object_denied))) {
                        Toast.makeText(context, exception.getMessage() + " Kindly close and open app again to relogin", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    isBusy = false;
                }
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    // Cancellation clears the flags and hides progress without showing any
                    // message.
                    appState.syncing = false;
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).hideProgress();
                    } else if (context instanceof PdfViewActivity) {
                        ((PdfViewActivity) context).hideProgress();

                    }
                    isBusy = false;
                }
            });

            // Busy-wait while a listing callback is running
            while (isBusy) {
                System.out.println("callback = " + isBusy);
            }

        }
    }

    /**
     * Lists the top level of the storage reference, queues each folder there as pending and hands
     * the queue to loadFolders; files at the top level are not recorded.
     */
    public void loadRootFolder() {

        appState.storageReference.listAll()
                .addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.ListResult>() {
                    @Override
                    public void onSuccess(com.google.firebase.storage.ListResult result) {

                        for (com.google.firebase.storage.StorageReference prefix : result.getPrefixes()) {
                            prefix.getBucket();
                            String folderName = prefix.getName();
                            prefix.getPath();

                            pendingFiles.add(new SortableItem(folderName));
                        }

                        for (com.google.firebase.storage.StorageReference item : result.getItems()) {
                            item.getBucket();
                            item.getName();
                            item.getPath();
                        }

                        // With no folders at the root the sync ends with nothing to store.
                        if (pendingFiles.isEmpty()) {
                            // With an empty queue loadFolders would never reach finishLoading, so
                            // it is called directly here.
                            finishLoading(pendingFiles, downloadedFiles, failedFiles);
                            return;
                        }
                        rootName = pendingFiles.get(0).getName();
                        // The root reference acts as parent, so each pending name resolves to a
                        // top-level folder.
                        loadFolders(pendingFiles, appState.storageReference);

                    }
                }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                // Mirrors the loadFolders failure path: the sync marker is cleared, progress is
                // hidden and the message is shown.
                appState.syncing = false;
                System.out.println("");

                if (context instanceof MainActivity) {
                    ((MainActivity) context).hideProgress();
                } else if (context instanceof PdfViewActivity) {
                    ((PdfViewActivity) context).hideProgress();
                }
                if (exception.getMessage().equals(context.getString(com.pellania.eKithab.R.string.action_file_object_denied))) {
                    Toast.makeText(context, exception.getMessage() + " Kindly close and open app again to relogin", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });


    }


    /**
     * Applies default settings and XML defaults, then fetches; only a successful fetch activates
     * the values and reports the update version, and failures are silent.
     */
    public void initRemoteConfig(UpdateListener listener) {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(com.pellania.eKithab.R.xml.firebase_default_remote_config);

        // 43200 is the minimum fetch interval in seconds, 12 hours; a fetch within that time of
        // the last one uses the cached values.
        remoteConfig.fetch(43200).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                    applyUpdateVersion(listener);
                }
            }
        });


    }


    /**
     * Reads DownloadUri under sectionId and the file name once, downloads that URL with OkHttp and
     * saves the body in the app's external Downloads directory. The broadcast takes category from
     * the field set by setSelection, not from this categoryName parameter. A non-successful HTTP
     * response only hides progress and shows the response; the other failure paths also clear
     * appState.paused and userId.
     */
    public void downloadFile(String sectionId, String fileName, String categoryName) {


        try {
            // replace removes every ".pdf" in the name, e.g. "a.pdf" becomes key "a".
            com.google.firebase.database.FirebaseDatabase.getInstance().getReference(sectionId).child(fileName.replace(".pdf","")).child("DownloadUri").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    appState.paused = false;
                    appState.userId = null;
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).hideProgress();
                        ((MainActivity) context).notifyFragmentRefresh();

                        if (error.getMessage().equalsIgnoreCase(context.getString(com.pellania.eKithab.R.string.action_file_exception))) {
                            new AlertDialogHelper().showAlertDialog(context, "Error", context.getString(com.pellania.eKithab.R.string.action_filenotfound_refresh), context.getString(com.pellania.eKithab.R.string.action_refresh),
                                    context.getString(com.pellania.eKithab.R.string.kithab_added_negButton));
                        } else if (error.getMessage().equalsIgnoreCase(context.getString(com.pellania.eKithab.R.string.error_permission))) {
                            new AlertDialogHelper().showAlertDialog(context, "Error", context.getString(com.pellania.eKithab.R.string.action_permission_denied), context.getString(com.pellania.eKithab.R.string.action_login),
                                    context.getString(com.pellania.eKithab.R.string.kithab_added_negButton));
                        }
                    } else {
                        ((PdfViewActivity) context).hideProgress();
                        if (error.getMessage().equalsIgnoreCase(context.getString(com.pellania.eKithab.R.string.action_file_exception))) {
                            new AlertDialogHelper().showAlertDialog(context, "Error", context.getString(com.pellania.eKithab.R.string.action_filenotfound_link), context.getString(com.pellania.eKithab.R.string.action_ok),
                                    context.getString(com.pellania.eKithab.R.string.kithab_added_negButton));
                        }

                    }

                    // The raw message is shown as a toast in addition to any dialog.
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();

                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

                    // A missing DownloadUri node yields null and takes the not-found branch below.
                    String url = snapshot.getValue(String.class);
                    if (url != null) {

                        // The call is enqueued, so the callbacks below run on an OkHttp worker
                        // thread rather than the UI thread.
                        OkHttpClient httpClient = new OkHttpClient();
                        httpClient.newCall(new Request.Builder()
                                .url(url)
                                .build()
                        ).enqueue(new Callback() {
                            @Override
                            public void onResponse(final Response response) throws IOException {

                                if (response.isSuccessful()) {

                                    // Any older copy under the same name is deleted so the new
                                    // body replaces it.
                                    File fileStore = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

                                    if (fileStore.exists()) {
                                        fileStore.delete();
                                    }

                                    FileOutputStream out = new FileOutputStream(fileStore);
                                    // A failed write closes the file and takes the failure path.
                                    try {
                                        // bytes() reads the whole body into memory before it is
                                        // written.
                                        out.write(response.body().bytes());
                                    } catch (IOException e) {
                                        // Reuses this callback's own onFailure, which moves to the
                                        // UI thread; the request argument is not read there.
                                        onFailure(null, e);
                                        return;
                                    } finally {
                                        out.close();
                                    }

                                    // Completion is signalled by an explicit broadcast to
                                    // DownloadManagerReceiver, which gets the file name plus the
                                    // section, category and view flag from setSelection.
                                    Intent intent = new Intent(context, DownloadManagerReceiver.class);
                                    intent.setAction("com.eKithab.file.download.complete");
                                    intent.putExtra("filename",fileName);
                                    intent.putExtra("section",sectionName);
                                    intent.putExtra("category",KithabDownloader.this.categoryName);
                                    intent.putExtra("viewfile",viewAfterDownload);
                                    context.sendBroadcast(intent);

                                } else {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted with runOnUiThread because this callback runs
                                            // on an OkHttp thread; any context other than
                                            // MainActivity is cast to PdfViewActivity.
                                            if (context instanceof MainActivity) {
                                                ((MainActivity) context).hideProgress();
                                            } else {
                                                ((PdfViewActivity) context).hideProgress();
                                            }
                                            // The response's string form is shown, which includes
                                            // its status code and URL.
                                            Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFailure(Request request, final IOException e) {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).hideProgress();
                                            ((MainActivity) context).notifyFragmentRefresh();
                                        } else {
                                            ((PdfViewActivity) context).hideProgress();
                                        }

                                        // Clearing these lets the caller's paused and user state
                                        // return to idle after a network failure.
                                        appState.paused = false;
                                        appState.userId = null;
                                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();


                                    }
                                });

                            }
                        });

                    } else {
                        // No URL is stored: MainActivity gets a refresh dialog and other contexts
                        // a link-not-found dialog.
                        appState.paused = false;
                        appState.userId = null;
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).hideProgress();
                            new AlertDialogHelper().showAlertDialog(context, "Error", context.getString(com.pellania.eKithab.R.string.action_filenotfound_refresh), context.getString(com.pellania.eKithab.R.string.action_refresh),
                                    context.getString(com.pellania.eKithab.R.string.kithab_added_negButton));
                        } else {
                            ((PdfViewActivity) context).hideProgress();
                            new AlertDialogHelper().showAlertDialog(context, "Error", context.getString(com.pellania.eKithab.R.string.action_filenotfound_link), context.getString(com.pellania.eKithab.R.string.action_ok),
                                    context.getString(com.pellania.eKithab.R.string.kithab_added_negButton));

                        }

                        return;
                    }

                }
            });
        } catch (Exception exception) {
            // Only exceptions thrown while building the query land here, e.g. a null fileName
            // failing in replace; asynchronous errors arrive through the listeners above.
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
            if (context instanceof MainActivity) {
                ((MainActivity) context).hideProgress();
                ((MainActivity) context).notifyFragmentRefresh();
            } else {
                ((PdfViewActivity) context).hideProgress();
            }

            appState.paused = false;
            appState.userId = null;
        }
    }

    /**
     * isRoot true starts from one named folder; false first discovers every top-level folder. Both
     * paths reset the three lists and set the syncing flag first.
     */
    public void loadContent(Boolean isRoot, Fragment fragment) {

        appState.syncing = true;
        isRootLevel = isRoot;
        this.fragment = fragment;
        pendingFiles = new ArrayList<>();
        downloadedFiles = new ArrayList<>();
        failedFiles = new ArrayList<>();

        if (isRoot) {
            // appState.message names the starting folder; when it is null a fixed default is used
            // and written back to appState.
            if (appState.message == null){
                appState.message = "Kithab";
            }

            pendingFiles.add(new SortableItem(appState.message));
            rootName = pendingFiles.get(0).getName();
            loadFolders(pendingFiles, appState.storageReference);
        } else {
            loadRootFolder();
        }
    }

    /**
     * Opens the local file in PdfViewActivity, passing its path string, section, category and page
     * number as extras; if no activity is found a toast is shown.
     */
    public void openPdf(File fileStore, String sectionname, String categoryName, int pageno) {
        try {
            Intent viewInPdfIntent = new Intent(context, PdfViewActivity.class);
            viewInPdfIntent.putExtra("pdfFileUri", fileStore.toString());
            viewInPdfIntent.putExtra("sectionname", sectionname);
            viewInPdfIntent.putExtra("categoryname",categoryName);
            viewInPdfIntent.putExtra("pageno", pageno);
            context.startActivity(viewInPdfIntent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Should be called before downloadFile, since the broadcast reads sectionName, categoryName
     * and viewAfterDownload from these fields.
     */
    public void setSelection(String fileName, String sectionName, String categoryName, boolean viewAfterDown) {
        selectedName = fileName;
        this.sectionName = sectionName;
        this.categoryName = categoryName;
        viewAfterDownload = viewAfterDown;
    }

    /**
     * The argument is used as a child path of the storage root; it is resolved to a download URL
     * that OnlineFileViewerWebActivity shows, and a failure only shows a toast.
     */
    public void openOnlineFile(final String fileUrl) {
        appState.storageReference.child(fileUrl).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Intent intent = new Intent(context, OnlineFileViewerWebActivity.class);
                intent.putExtra("pdfFileUri", uri.toString());
                context.startActivity(intent);

            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }


}
