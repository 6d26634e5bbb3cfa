// Stand-in for Firebase Realtime Database's DataSnapshot; the snapshot the in-process tree hands out under both names
package com.google.firebase.database;

public class DataSnapshot extends a_2 {
    DataSnapshot(String key, Object value) {
        super(key, value);
    }
}
