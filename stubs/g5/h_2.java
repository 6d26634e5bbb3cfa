// The Task API's OnSuccessListener under the name the code uses (b = onSuccess)
package g5;

import com.google.android.gms.tasks.OnSuccessListener;

public interface h_2<T> extends OnSuccessListener<T> {
    void b(T result);

    @Override
    default void onSuccess(T result) {
        b(result);
    }
}
