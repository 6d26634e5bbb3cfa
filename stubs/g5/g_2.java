// The Task API's OnFailureListener under the name the code uses (c = onFailure)
package g5;

import com.google.android.gms.tasks.OnFailureListener;

public interface g_2 extends OnFailureListener {
    void c(Exception exception);

    @Override
    default void onFailure(Exception exception) {
        c(exception);
    }
}
