// Stand-in for Firebase Realtime Database's Query (scrambled name): c = addListenerForSingleValueEvent, d = get
package com.google.firebase.database;

import com.google.android.gms.tasks.Tasks;

import g5.l_2;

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

    public l_2<a_2> d() {
        return new l_2<>(Tasks.forResult(new DataSnapshot(key(), database.read(path))));
    }
}
