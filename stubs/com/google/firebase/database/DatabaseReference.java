// Stand-in for Firebase Realtime Database's DatabaseReference; the reference the in-process tree hands out under both names
package com.google.firebase.database;

public class DatabaseReference extends b_2 {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    DatabaseReference(c_2 database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return (DatabaseReference) h(path);
    }

    public void n(Object value, CompletionListener listener) {
        super.n(value, (error, reference) -> listener.onComplete((DatabaseError) error, (DatabaseReference) reference));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }
}
