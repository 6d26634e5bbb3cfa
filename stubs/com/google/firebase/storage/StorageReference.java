// Stand-in for Firebase Storage's StorageReference: a path in the local store; getDownloadUrl gives a URL that
// StorageServer serves
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    File file() {
        return new File(storage.root, path);
    }

    static Exception notFound() {
        return new FirebaseException("Object does not exist at location.");
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, this.path + "/" + path);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The store folder's name here; the real one gives the bucket from the app's configuration.
     */
    public String getBucket() {
        return storage.root.getName();
    }

    public String getPath() {
        return "/" + path;
    }

    /** Folders that hold something, and files, each sorted by name. */
    public Task<ListResult> listAll() {
        // The task is already complete when returned; the real listAll finishes after a server
        // round trip.
        List<StorageReference> prefixes = new ArrayList<>();
        List<StorageReference> items = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File child : files) {
                String[] inside = child.list();
                if (child.isFile()) {
                    items.add(child(child.getName()));
                } else if (inside != null && inside.length > 0) {
                    prefixes.add(child(child.getName()));
                }
            }
        }
        return Tasks.forResult(new ListResult(prefixes, items));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().isFile()) {
            return Tasks.forException(notFound());
        }
        // No access token in the query, unlike real download URLs.
        return Tasks.forResult(Uri.parse(StorageServer.url(storage.root, path)));
    }

    public Task<StorageMetadata> getMetadata() {
        if (!file().isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(new StorageMetadata(this));
    }

    /** Copies the content at uri into the store under this path. */
    public UploadTask putFile(Uri uri) {
        // Copies on the calling thread and returns a finished task; the real upload runs in the
        // background.
        TaskCompletionSource<UploadTask.TaskSnapshot> upload = new TaskCompletionSource<>();
        File file = file();
        file.getParentFile().mkdirs();
        try (InputStream in = storage.app.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            upload.setException(e);
            return new UploadTask(upload.getTask());
        }
        upload.setResult(new UploadTask.TaskSnapshot(new StorageMetadata(this)));
        return new UploadTask(upload.getTask());
    }
}
