// Stand-in for Firebase Realtime Database's DatabaseError under its real name (see e7.b_2)
package com.google.firebase.database;

public class DatabaseError extends e7.b_2 {
    public DatabaseError(String message) {
        super(message);
    }
}
