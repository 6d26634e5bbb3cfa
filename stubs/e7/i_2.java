// Stand-in for Firebase Realtime Database's ValueEventListener (scrambled name): a = onCancelled, b = onDataChange
package e7;

import com.google.firebase.database.a_2;

public interface i_2 {
    void a(b_2 error);

    void b(a_2 snapshot);
}
