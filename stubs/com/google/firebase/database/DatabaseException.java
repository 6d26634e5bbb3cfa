// Stand-in for Firebase Realtime Database's DatabaseException: what DatabaseError.toException gives
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
