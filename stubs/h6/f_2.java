package h6;

import android.content.Context;

// Firebase's FirebaseApp under the name the perf module uses; see com.google.firebase.FirebaseApp.
public class f_2 extends com.google.firebase.FirebaseApp {
    public f_2(Context context) {
        super(context);
    }
}
