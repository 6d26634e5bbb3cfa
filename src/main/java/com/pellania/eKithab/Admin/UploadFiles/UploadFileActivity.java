/*
 * Lets an admin upload PDF files to Firebase Storage and record each file's metadata in the
 * Realtime Database, under a node named after the chosen category. For a single file, the add
 * button opens a PDF picker and onActivityResult passes the result to handlePickedFile. From there
 * uploadFile stores the file, getDownloadUriAndSave reads its download URL and storage metadata,
 * and writeToDatabase saves the map under the file name without its extension. For upload-all,
 * uploadAllFiles walks the loaded folder entries, fetchDownloadUri and the nested listeners build
 * the same map for files already in storage, and pendingWrites counts outstanding work so the
 * shared progress dialog closes after the last one. Category, section and language are chosen from
 * popup menus filled by the presenter callbacks onChaptersLoaded, onListLoaded and
 * onBookmarksLoaded.
 */
package com.pellania.eKithab.Admin.UploadFiles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pellania.eKithab.PayerTimes;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.ItemListFile;

import app.util.AppUtils;
import app.chat.push.ChatNotifier;
import app.chat.store.DatabaseTasks;
import app.chat.store.ParentPath;
import app.chat.store.Setting;
import app.callbacks.AppState;
import app.callbacks.ItemActionListener;

import java.io.File;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UploadFileActivity extends AppCompatActivity implements View.OnClickListener,  ItemActionListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Root of the default Firebase Storage bucket, set in onCreate. DownloadUriListener also reads
     * it to resolve object paths.
     */
    StorageReference storageRef;
    /**
     * Snapshot of the category text, taken when a button is clicked. buildMetadata and
     * DownloadUriListener read it, so it must be set before any upload starts.
     */
    String category;
    private String section;
    /**
     * The view whose popup was opened last; onMenuItemClick uses it to decide which field receives
     * the chosen title.
     */
    View anchorView;
    private String language;

    private ArrayList<Setting> categoryItems;
    private ArrayList<ParentPath> sectionItems;
    private List<String> categoryNames;

    private List<String> sectionNames;

    private TextInputEditText categoryInput;
    private TextInputEditText sectionInput;
    private TextInputEditText languageInput;
    private Button addPdfButton;
    private Button uploadPdfButton;
    private Button deleteSecButton;

    private TextView selectedFileNameView;
    private Uri pickedUri = null;

    private DatabaseTasks presenter;

    /**
     * Notifier that sends to registered tokens after each successful write and on section delete.
     */
    ChatNotifier tokenManager = null;
    /**
     * True during upload-all. It makes writeToDatabase count down pendingWrites and keeps the
     * dialog from being passed to the notifier.
     */
    private boolean uploadAll = false;
    /**
     * Raised once per file queued by uploadAllFiles and lowered on each successful write or failed
     * URL fetch; the dialog is cancelled when it reaches zero.
     */
    private int pendingWrites;

    /**
     * One dialog shared by every step, created in handlePickedFile or on the first upload-all
     * click.
     */
    ProgressDialog progressDialog;

    /**
     * Runs after a successful putFile: it asks the uploaded object's reference for its download
     * URL, then builds the metadata map and writes it.
     */
    private void getDownloadUriAndSave(Task<UploadTask.TaskSnapshot> task,
                                       final DatabaseReference itemRef, final Uri uri, String fileName) {
        progressDialog.setMessage("Getting Download Uri");
        task.getResult().getMetadata().getReference().getDownloadUrl().addOnCompleteListener(this, new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(Task<Uri> uriTask) {
                if (uriTask.isSuccessful()) {
                    // Storage reports the MD5 as Base64; it is decoded to raw bytes and turned
                    // into a 32-character hex string by computeChecksum.
                    byte[] checksum = Base64.decode(task.getResult().getMetadata().getMd5Hash(), Base64.DEFAULT);
                    String checkshum = computeChecksum(checksum);
                    long dateAdded = task.getResult().getMetadata().getCreationTimeMillis();
                    DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // The creation time is formatted to whole seconds and parsed back, so the
                    // stored Date drops milliseconds; for example 10:15:30.750 becomes 10:15:30.
                    String stringDate = date.format(new Date(dateAdded));
                    // Section is read from the current text of the section field, not from the
                    // section snapshot.
                    HashMap metaData = buildMetadata(itemRef, fileName, sectionInput.getText().toString());
                    metaData.put("DownloadUri", uriTask.getResult().toString());
                    metaData.put("CheckSum", checkshum);

                    try {
                        Date convertedDate = date.parse(stringDate);
                        metaData.put("UploadedDateTimeFormat", convertedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Raw creation milliseconds are stored too, as a string, next to the
                    // second-precision Date.
                    metaData.put("UploadedDateTime", String.valueOf(dateAdded));
                    progressDialog.setMessage("Uploading into Db");
                    writeToDatabase(itemRef, metaData, fileName);
                }
            }
        });
    }

    /**
     * These ItemActionListener callbacks are not used on this screen; they do nothing, and
     * isDownloaded reports false.
     */
    @Override
    public void onItemSelected(int position, View v) {

    }

    @Override
    public void onItemClick(int position, View v) {
    }

    @Override
    public boolean isDownloaded(int position, String msg) {
        return false;
    }

    @Override
    public void onItemNameChanged(int position, String msg) {

    }

    @Override
    public void onItemCheckedChanged(int position, boolean msg) {

    }

    @Override
    public void onItemTagChanged(int position, String msg) {

    }

    @Override
    public void onItemMenuClick(int position, String msg, View view) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    /**
     * Each option becomes a menu item whose id and order equal its list index; onMenuItemClick
     * reads back only the item's title.
     */
    private void showPopupMenu(View v, List<String> options) {
        anchorView = v;
        androidx.appcompat.view.ContextThemeWrapper contextThemeWrappers = new androidx.appcompat.view.ContextThemeWrapper(this, R.style.CheckBoxTheme);
        PopupMenu popup = new PopupMenu(contextThemeWrappers, v);
        for (int i = 0; i < options.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, options.get(i));
        }
        popup.show();
        popup.setOnMenuItemClickListener(this);


    }

    /**
     * Example: category "Books", section "Fiqh" and picked file "a.pdf" store the file at
     * Books/Fiqh/a.pdf, and writeToDatabase later writes its metadata to database node Books/a.
     */
    private void handlePickedFile(Intent data) {
        DatabaseReference itemRef = FirebaseDatabase.getInstance().getReference(categoryInput.getText().toString());
        progressDialog = new ProgressDialog(UploadFileActivity.this);
        progressDialog.setMessage("Uploading");
        progressDialog.show();
        pickedUri = data.getData();
        String fileName = getFileName(pickedUri);
        String storagePath = categoryInput.getText().toString() + "/" + sectionInput.getText().toString();

        StorageReference pdfRef = storageRef.child(storagePath).child(fileName);
        uploadFile(itemRef, pdfRef, pickedUri, fileName);
    }

    private void navigateBack() {
        finish();
    }

    /**
     * The result arrives in onActivityResult, which checks only resultCode and not the request
     * code.
     */
    private void openFilePicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the map stored for one file; FileSize is left empty. Categories other than "Kithab"
     * and "Naath" also get Language plus empty Author and Publisher. category must already be set
     * by a button click, or equals throws.
     */
    final HashMap buildMetadata(DatabaseReference itemRef, String fileName, String parentPath) {
        HashMap data = new HashMap();
        data.put("FileName", fileName);
        data.put("itemId", itemRef.getKey());
        data.put("Category", category);
        data.put("Section", parentPath);
        data.put("FileSize", "");
        data.put("Status", "Created");
        if (!(category.equals("Kithab") || category.equals("Naath"))) {
            data.put("Language", language);
            data.put("Author", "");
            data.put("Publisher", "");
        }
        return data;
    }

    /**
     * BigInteger with signum 1 reads the bytes as unsigned. toString(16) drops leading zeros, so
     * the result is left-padded to 32 characters; a digest starting with byte 0x0a gives 31 hex
     * digits, padded to "0a...".
     */
    final String computeChecksum(byte[] md5) {
        BigInteger bigInt = new BigInteger(1, md5);
        String hashtext = bigInt.toString(16);
        hashtext = String.format("%32s", hashtext).replace(' ', '0');
        return hashtext;
    }

    /**
     * Realtime Database keys cannot contain '.', so ".pdf" (or ".PDF" when ".pdf" is absent) is
     * stripped to form the key. replace removes every occurrence, so "Surah.pdf" becomes "Surah".
     */
    final void writeToDatabase(DatabaseReference itemRef, HashMap metadata, String fileName) {
        if (!fileName.contains(".pdf")) {
            if (fileName.contains(".PDF")) {
                fileName = fileName.replace(".PDF", "");
            }
        } else {
            fileName = fileName.replace(".pdf", "");
        }

        itemRef.child(fileName)
                .setValue(metadata, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError == null) {
                            Toast.makeText(getApplicationContext(), "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                            // After each successful write, the notifier sends to registered
                            // tokens; during upload-all it gets no dialog, because the dialog is
                            // closed by the countdown below.
                            tokenManager.loadTokensAndSend(uploadAll ? null : progressDialog, "Registered Tokens", null, null, false);
                            // During upload-all the dialog stays open until the last queued write
                            // completes.
                            if (!uploadAll || --pendingWrites == 0) {
                                progressDialog.cancel();
                            }
                        } else {
                            progressDialog.cancel();
                            Log.w("", "Unable to write message to database.",
                                    databaseError.toException());
                        }

                    }
                });
    }

    /**
     * Rebuilds the section names from each entry's parent folder, then asks for the category's
     * book entries, which chains loading toward folderItems.
     */
    @Override
    public void onListLoaded(List<ParentPath> pages) {
        sectionItems = new ArrayList<ParentPath>();
        sectionItems.addAll(pages);
        sectionNames = new ArrayList<String>();
        for (int i = 0; i < pages.size(); i++) {
            sectionNames.add(pages.get(i).getParentFolder());
        }
        presenter.loadBookEntries(this, categoryInput.getText().toString());
    }

    /**
     * The presenter is created lazily so repeated refreshes reuse it.
     */
    @Override
    public void onRefresh() {
        if (presenter == null) presenter = new DatabaseTasks(this);
        presenter.loadNotes(this);
    }

    /**
     * The label shows the last segment of the URI path, while the upload uses the display name
     * from getFileName.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            File file = new File(data.getData().getPath());
            selectedFileNameView.setText(file.getName());
            selectedFileNameView.setVisibility(View.VISIBLE);
            handlePickedFile(data);
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * The three input fields open popups. The add, upload-all and delete buttons first snapshot
     * the field texts into the fields shared with the upload code.
     */
    @Override
    public void onClick(View v) {
        List<String> options;

        // A popup opens only when there is something to choose; a list not loaded yet (sections
        // before a category is chosen) or an empty one makes the click do nothing.
        if (v == categoryInput) {
            if (categoryNames == null || categoryNames.size() == 0) {
                return;
            }
            options = categoryNames;
        } else if (v == sectionInput) {
            if (sectionNames == null || sectionNames.size() == 0) {
                return;
            }
            options = sectionNames;
        } else if (v == languageInput) {
            options = AppUtils.LANGUAGES;
            if (options.size() == 0) {
                return;
            }
        } else if (v == addPdfButton) {
            category = categoryInput.getText().toString();
            section = sectionInput.getText().toString();
            language = languageInput.getText().toString();

            uploadAll = false;
            openFilePicker();
            return;
        } else if (v == uploadPdfButton) {
            category = categoryInput.getText().toString();
            section = sectionInput.getText().toString();
            language = languageInput.getText().toString();

            // Upload-all runs only for a non-empty category and uses the folder entries already
            // loaded by onBookmarksLoaded.
            uploadAll = true;
            if (!category.isEmpty()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(UploadFileActivity.this);
                }

                progressDialog.setMessage("Uploading");
                progressDialog.show();
                uploadAllFiles();
            }
            return;
        } else if (v == deleteSecButton) {
            category = categoryInput.getText().toString();
            section = sectionInput.getText().toString();
            if (category.isEmpty() || section.isEmpty()) {
                Toast.makeText(UploadFileActivity.this, "Enter CAtegory and Sec", Toast.LENGTH_SHORT).show();
                return;
            }

            // Delete passes category and section to the notifier and calls it with the final flag
            // true, unlike the upload paths.
            tokenManager.setSectionInfo(category,
                    section);
            tokenManager.loadTokensAndSend(null, "Registered Tokens", null, null, true);
            return;
        } else {
            return;
        }
        showPopupMenu(v, options);
    }

    /**
     * Starts the notifier, begins loading the popup lists, shows an ad via the application class,
     * then binds views and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_upload);
        AppState.getInstance().context = this;
        tokenManager = new ChatNotifier(this);
        tokenManager.loadTokensAndSend(null, "Registered Tokens", null, null, false);

        onRefresh();
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ((PayerTimes) getApplicationContext()).showInterstitialAd(this);


        TextInputLayout categoryInputLayout =  findViewById(R.id.category_layout);
        categoryInput = findViewById(R.id.enter_category);
        categoryInput.setOnClickListener(this);
        TextInputLayout sectionInputLayout =  findViewById(R.id.sec_layout);
        sectionInput = findViewById(R.id.enter_sec);
        sectionInput.setOnClickListener(this);
        TextInputLayout languageInputLayout =  findViewById(R.id.lang_layout);
        languageInput = findViewById(R.id.enter_lang);
        languageInput.setOnClickListener(this);

        addPdfButton =  findViewById(R.id.add_pdf);
        uploadPdfButton =  findViewById(R.id.upload_pdf);
        deleteSecButton =  findViewById(R.id.delete_sec);

        selectedFileNameView = findViewById(R.id.selected_file_name);

        addPdfButton.setOnClickListener(this);
        uploadPdfButton.setOnClickListener(this);
        deleteSecButton.setOnClickListener(this);

        // The storage root is needed only after a click, so assigning it last is enough.
        storageRef = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Choosing a category loads that category's sections through loadPagesFor, which leads to
     * onListLoaded. Section and language choices only set the field text.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (anchorView == categoryInput) {
            categoryInput.setText(item.getTitle().toString());
            presenter.loadPagesFor(UploadFileActivity.this, categoryInput.getText().toString());
        } else if (anchorView == sectionInput || anchorView == languageInput) {
            if (anchorView == sectionInput) {
                sectionInput.setText(item.getTitle().toString());
            } else {
                languageInput.setText(item.getTitle().toString());
            }
        } else {
            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces folderItems with a fresh copy; each entry supplies a parent folder and its file
     * names for uploadAllFiles.
     */
    @Override
    public void onBookmarksLoaded(List<ItemListFile> pages) {
        if (folderItems != null) {
            folderItems = null;
        }
        folderItems = new ArrayList<ItemListFile>();

        folderItems.addAll(pages);
    }

    /**
     * Category names are built from labels, index-aligned with categoryItems.
     */
    @Override
    public void onChaptersLoaded(List<Setting> pages) {
        categoryItems = new ArrayList<Setting>();
        categoryItems.addAll(pages);
        categoryNames = new ArrayList<String>();
        for (int i = 0; i < pages.size(); i++) {
            categoryNames.add(pages.get(i).getLabel());
        }
    }

    private ArrayList<ItemListFile> folderItems;

    /**
     * On success the chain continues in getDownloadUriAndSave; on failure it logs and closes the
     * dialog.
     */
    private void uploadFile(DatabaseReference itemRef, StorageReference pdfRef, Uri pdfUri, String fileName) {
        progressDialog.setMessage("Uploading pdf");
        UploadTask uploadTask = pdfRef.putFile(pdfUri);
        uploadTask.addOnCompleteListener(this, new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                if (task.isSuccessful()) {
                    progressDialog.setMessage("Uploading pdf success");
                    getDownloadUriAndSave(task, itemRef, pdfUri, fileName);
                } else {
                    progressDialog.setMessage("Uploading pdf failed");
                    Log.w("", "Image upload task was not successful.",
                            task.getException());
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * storagePath here is the full object path. addOnSuccessListener returns the same task, so the
     * failure listener is attached to the same URL request.
     */
    public void fetchDownloadUri(String fileName, String storagePath, String section) {
        Task<Uri> dFileTask = storageRef.child(storagePath).getDownloadUrl();
        DownloadUriListener listener = new DownloadUriListener(this, storagePath, fileName, section);
        Task<Uri> onFailureTask = dFileTask.addOnSuccessListener(listener);
        onFailureTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("");
                Toast.makeText(getApplicationContext(), "Getting Uri failed for " + fileName, Toast.LENGTH_SHORT).show();
                // A failed fetch counts as finished, so the dialog still closes once every queued
                // file is accounted for.
                if (--pendingWrites == 0) progressDialog.cancel();
            }
        });
    }

    /**
     * Nothing is queued when folderItems is null or empty.
     */
    private void uploadAllFiles() {
        boolean success = folderItems != null && folderItems.size() > 0;
        if (success) {
            for (int i = 0; i < folderItems.size(); i++) {
                String otherSectionName = folderItems.get(i).getParentFolder();
                // The section field is overwritten on each pass and ends showing the last folder's
                // name.
                sectionInput.setText(otherSectionName);

                section = otherSectionName;

                ArrayList<String> fileNames = folderItems.get(i).getItemFileNames();
                for (int j = 0; j < fileNames.size(); j++) {
                    String fileName = fileNames.get(j);
                    progressDialog.setMessage("Getting Uri for " + section + "" + j + "of " + fileNames);
                    String storagePath = category + "/" + otherSectionName + "/" + fileName;

                    // Counted before the fetch starts. Example: folders with 3 and 2 files queue
                    // 5, and the dialog closes after the fifth completion.
                    pendingWrites++;
                    fetchDownloadUri(fileName, storagePath, otherSectionName);
                }
            }
        }
    }

    /**
     * For content URIs, the name comes from DISPLAY_NAME in the first row. Otherwise, or when no
     * name is found, the last path segment is used; for example "/storage/x/Book.pdf" gives
     * "Book.pdf".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Static nested class holding the activity explicitly. On a download URL it requests the same
     * object's storage metadata and continues in MetadataListener.
     */
    static class DownloadUriListener implements OnSuccessListener<Uri> {
        final UploadFileActivity activity;
        final String storagePath;
        final String fileName;
        final String sectionName;
        DownloadUriListener(UploadFileActivity activity,
                            String storage, String filename, String section) {
            this.activity = activity;
            storagePath = storage;
            fileName = filename;
            sectionName = section;
        }

        @Override
        public void onSuccess(Uri uri) {
            // The category is read from the activity when the callback runs, not when the file was
            // queued.
            DatabaseReference itemRef = FirebaseDatabase.getInstance().getReference(activity.category);

            StorageReference pdfRef = activity.storageRef.child(storagePath);
            Task<StorageMetadata> metaDataTask = pdfRef.getMetadata();

            OnSuccessListener<StorageMetadata> metaDataSuccessListener = new MetadataListener(this, itemRef, uri);

            metaDataTask.addOnSuccessListener(metaDataSuccessListener);
        }

        /**
         * Builds and writes the same map as getDownloadUriAndSave, but the section comes from the
         * folder entry rather than from the input field.
         */
        static class MetadataListener implements OnSuccessListener<StorageMetadata> {
            final DatabaseReference itemRef;
            final Uri uri;
            final DownloadUriListener downloadListener;

            MetadataListener(DownloadUriListener downloadListener,
                             DatabaseReference itemRef, Uri uri) {
                this.downloadListener = downloadListener;
                this.itemRef = itemRef;
                this.uri = uri;
            }

            @Override
            public void onSuccess(StorageMetadata metadata) {
                byte[] checksum = Base64.decode(metadata.getMd5Hash(), Base64.DEFAULT);
                String checkshum = downloadListener.activity.computeChecksum(checksum);
                long dateAdded = metadata.getCreationTimeMillis();
                DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // The creation time is cut to whole seconds and parsed back, as in
                // getDownloadUriAndSave.
                String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateAdded));
                HashMap metaData = downloadListener.activity.buildMetadata(itemRef,
                        downloadListener.fileName,
                        downloadListener.sectionName);
                metaData.put("DownloadUri", uri.toString());
                metaData.put("CheckSum", checkshum);

                try {
                    Date convertedDate = date.parse(stringDate);
                    metaData.put("UploadedDateTimeFormat", convertedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                metaData.put("UploadedDateTime", String.valueOf(dateAdded));
                downloadListener.activity.progressDialog.setMessage("Uploading into Db " + downloadListener.fileName);

                downloadListener.activity.writeToDatabase(itemRef, metaData, downloadListener.fileName);
            }
        }
    }
}
