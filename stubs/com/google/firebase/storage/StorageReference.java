// Stand-in for Firebase Storage's StorageReference under its real name (see h_2): child, putFile, p = getMetadata
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference extends h_2 {
    StorageReference(FirebaseStorage storage, String path) {
        super(storage, path);
    }

    public StorageReference child(String path) {
        return (StorageReference) b(path);
    }

    public Task<StorageMetadata> p() {
        if (!file().isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(new StorageMetadata(this));
    }

    /** Copies the content at uri into the store under this path. */
    public UploadTask putFile(Uri uri) {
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
