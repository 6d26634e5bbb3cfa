package com.pellania.eKithab.Admin.UploadFiles;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageMetadata;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds and writes the record for a file already in storage, as a fresh upload does. The section
 * is that of the folder the file came from, not the section input.
 */
class UploadFileActivity$DownloadUriListener$MetadataListener implements OnSuccessListener<StorageMetadata> {
    final DatabaseReference itemRef;
    final Uri uri;
    final UploadFileActivity$DownloadUriListener downloadListener;

    UploadFileActivity$DownloadUriListener$MetadataListener(UploadFileActivity$DownloadUriListener downloadListener,
                                                            DatabaseReference itemRef, Uri uri) {
        this.downloadListener = downloadListener;
        this.itemRef = itemRef;
        this.uri = uri;
    }

    @Override
    public void onSuccess(StorageMetadata stRef) {
        byte[] checksum = Base64.decode(stRef.getMd5Hash(), Base64.DEFAULT);
        String checkshum = downloadListener.activity.computeChecksum(checksum);
        long dateAdded = stRef.getCreationTimeMillis();
        // Formatted and parsed back with the same pattern, so the Date keeps whole seconds only.
        // UploadedDateTime keeps raw milliseconds.
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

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
        // Names the file being written; with several lookups queued, the text shows whichever
        // callback ran last.
        downloadListener.activity.progressDialog.setMessage("Uploading into Db " + downloadListener.fileName);

        downloadListener.activity.writeToDatabase(itemRef, metaData, downloadListener.fileName);
    }
}
