// Stand-in for Firebase Realtime Database's Query (scrambled name): c = addListenerForSingleValueEvent, d = get
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class g_2 {
    final c_2 database;
    final String path;

    g_2(c_2 database, String path) {
        this.database = database;
        this.path = c_2.normalize(path);
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void c(e7.i_2 listener) {
        DataSnapshot snapshot = new DataSnapshot(key(), database.read(path));
        c_2.post(() -> listener.b(snapshot));
    }

    public Task<a_2> d() {
        return Tasks.forResult(new DataSnapshot(key(), database.read(path)));
    }
}
