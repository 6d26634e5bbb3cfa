// Stand-in for Firebase Realtime Database's DatabaseReference (scrambled name): a path in the in-process tree;
// h = child, i = getKey, k = push, m = setValue, l = removeValue, n = setValue with a CompletionListener (b_3)
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class b_2 extends g_2 {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPush;
    private static final int[] lastRandom = new int[12];

    public interface b_3 {
        void a(e7.b_2 error, b_2 reference);
    }

    b_2(c_2 database, String path) {
        super(database, path);
    }

    public b_2 h(String child) {
        return new DatabaseReference(database, path + "/" + child);
    }

    public String i() {
        return key();
    }

    public b_2 k() {
        return h(pushKey());
    }

    public Task<Void> m(Object value) {
        database.write(path, c_2.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> l() {
        return m(null);
    }

    public void n(Object value, b_3 listener) {
        database.write(path, c_2.toTree(value));
        c_2.post(() -> listener.a(null, this));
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
