package com.pellania.eKithab.Admin.UploadFiles;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

/**
 * Gets the download URI for one stored file, then reads that file's metadata before the record is
 * written.
 */
class UploadFileActivity$DownloadUriListener implements OnSuccessListener<Uri> {
    final  UploadFileActivity activity;
    final String storagePath;
    final String fileName;
    final String sectionName;
    UploadFileActivity$DownloadUriListener(UploadFileActivity activity,
                                           String storage, String filename, String section) {
        this.activity = activity;
        storagePath = storage;
        fileName = filename;
        sectionName = section;
    }

    @Override
    public void onSuccess(Uri uri) {
        // The node comes from activity.category at callback time. Changing the category before
        // lookups finish sends the remaining records to the new node.
        DatabaseReference itemRef = FirebaseDatabase.getInstance().getReference(activity.category);

        StorageReference pdfRef = activity.storageRef.child(storagePath);
        Task<StorageMetadata> metaDataTask = pdfRef.getMetadata();

        OnSuccessListener<StorageMetadata> metaDataSuccessListener = new UploadFileActivity$DownloadUriListener$MetadataListener(this, itemRef, uri);

        metaDataTask.addOnSuccessListener(metaDataSuccessListener);
    }
}
