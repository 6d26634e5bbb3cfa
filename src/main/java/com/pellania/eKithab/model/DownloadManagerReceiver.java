/*
 * Handles download-finished broadcasts. It reads the file name, section and category from the
 * intent extras and opens the file when it lies inside the app's external Downloads folder. It
 * then tells the screen held in AppState either to reload its list or that this file was
 * downloaded. Each broadcast overwrites the values given to the constructor with its extras.
 */
package com.pellania.eKithab.model;

import app.util.AppUtils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.callbacks.AppState;
import app.callbacks.ResultListener;

public class DownloadManagerReceiver extends BroadcastReceiver {

    String fileName= null;
    String section  = null;
    String category = null;
    boolean viewFile = false;

    public DownloadManagerReceiver() {
        fileName= null;
        section  = null;
        category = null;
        viewFile = false;
    }

    public DownloadManagerReceiver(String fileName, String section, String category, boolean viewFile) {
        this.fileName= fileName;
        this.section  = section;
        this.category = category;
       this. viewFile = viewFile;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the system's download-complete action and the app's own action get the same
        // handling.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) || intent.getAction().equals("com.eKithab.file.download.complete")) {
            // The screen shown is told; one that lists no books (the privacy page, a chat) is not.
            Context shown = AppState.getInstance().context;
            ResultListener resultListener = shown instanceof ResultListener ? (ResultListener) shown : null;
            fileName = intent.getStringExtra("filename");
            section  = intent.getStringExtra("section");
            category = intent.getStringExtra("category");
            viewFile = intent.getBooleanExtra("viewfile",false);
            if (fileName != null) {
                File downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadsDir, fileName);
                // The canonical-path check keeps a name such as "../x.pdf" from being opened,
                // because that name resolves outside the folder.
                if (isInside(downloadsDir, file)) {
                    AppUtils.openFile(Uri.fromFile(file), context, section, category);
                }
            }
            // viewFile picks the callback: false reloads the list, and true reports the single
            // file with its section and category.
            if(resultListener == null) {
                // nothing to refresh
            } else if(!viewFile) {
                resultListener.loadData();
            }else{
                resultListener.onFileDownloaded(fileName,section,category);
            }
            viewFile = false;
        }
    }

    private static boolean isInside(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            // A separator is appended so that "/a/Download" does not match "/a/Download2/x". A
            // null dir falls back to the working directory, and any IOException counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
