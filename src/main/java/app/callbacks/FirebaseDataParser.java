/*
 * Turns Firebase Realtime Database snapshots into app values. One method maps a snapshot to a
 * single LibraryItem marked as read. The other pulls a "token" entry from a snapshot whose value
 * is a map.
 */
package app.callbacks;

import android.content.Context;

import app.chat.store.LibraryItem;

import java.util.ArrayList;
import java.util.Map;

public class FirebaseDataParser {

    private Context context;
    private String tag = "ParseFirebaseData";

    public FirebaseDataParser(Context context) {
        this.context = context;
    }

    public ArrayList<LibraryItem> parseItems(com.google.firebase.database.DataSnapshot dataSnapshot, com.google.firebase.database.DatabaseReference databaseReference) {

        ArrayList<LibraryItem> items = new ArrayList<>();

        // The whole snapshot is mapped onto one LibraryItem, so the returned list always has
        // exactly one element.
        LibraryItem libraryItem = dataSnapshot.getValue(LibraryItem.class);

        // Items are flagged as read before they are handed back.
        libraryItem.read = true;

        items.add(libraryItem);

        return items;
    }

    public String parseToken(com.google.firebase.database.DataSnapshot dataSnapshot, com.google.firebase.database.DatabaseReference databaseReference) {

        // The snapshot's value is expected to be a map that holds a "token" key, and its value is
        // returned through toString.
        Map map = (Map) dataSnapshot.getValue();

        return map.get("token").toString();
    }
}
