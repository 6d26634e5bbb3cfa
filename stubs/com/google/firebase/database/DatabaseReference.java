// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-process tree to write at
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPush;
    private static final int[] lastRandom = new int[12];

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /**
     * Unlike the real child, this rejects no path characters.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public String getKey() {
        return key();
    }

    public DatabaseReference push() {
        return child(pushKey());
    }

    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
        // The task is already complete on return, but the real one completes only when the server
        // confirms the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(path, FirebaseDatabase.toTree(value));
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    /** 20 characters: the time in 8, then 12 random ones, counted up within one millisecond, so keys sort by time. */
    private static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPush) {
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        } else {
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        lastPush = now;
        StringBuilder key = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            key.append(PUSH_CHARS.charAt((int) (now >>> (6 * i)) & 63));
        }
        for (int digit : lastRandom) {
            key.append(PUSH_CHARS.charAt(digit));
        }
        return key.toString();
    }
}
