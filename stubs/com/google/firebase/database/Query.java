// Stand-in for Firebase Realtime Database's Query: a path in the in-process tree, read once
// (addListenerForSingleValueEvent, get) or listened to for its children
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = FirebaseDatabase.normalize(path);
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(key(), database.read(path));
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(key(), database.read(path)));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        // This drops the listener from every path it listens to, where the real one drops it from
        // this query's path only.
        database.unlisten(listener);
    }
}
