// Stand-in for Firebase Realtime Database's DatabaseError (scrambled name): g = getMessage, h = toException
package e7;

import com.google.firebase.FirebaseException;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String g() {
        return message;
    }

    public Exception h() {
        return new FirebaseException(message);
    }
}
