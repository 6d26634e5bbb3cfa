// Stand-in for Firebase Storage's StorageReference (scrambled name): a path in the local store; b = child,
// x = listAll, i = getDownloadUrl (served by StorageServer), q = getName, f = getBucket, s = getPath
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h_2 {
    final FirebaseStorage storage;
    final String path;

    h_2(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    File file() {
        return new File(storage.root, path);
    }

    static Exception notFound() {
        return new FirebaseException("Object does not exist at location.");
    }

    public h_2 b(String child) {
        return new StorageReference(storage, path + "/" + child);
    }

    public String q() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String f() {
        return storage.root.getName();
    }

    public String s() {
        return "/" + path;
    }

    /** Folders that hold something, and files, each sorted by name. */
    public Task<e_2> x() {
        List<h_2> prefixes = new ArrayList<>();
        List<h_2> items = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File child : files) {
                String[] inside = child.list();
                if (child.isFile()) {
                    items.add(b(child.getName()));
                } else if (inside != null && inside.length > 0) {
                    prefixes.add(b(child.getName()));
                }
            }
        }
        return Tasks.forResult(new e_2(prefixes, items));
    }

    public Task<Uri> i() {
        if (!file().isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.parse(StorageServer.url(storage.root, path)));
    }
}
