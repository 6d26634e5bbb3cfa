// The Task API's OnCompleteListener under the name the code uses; its onComplete takes the l_2 Task
package g5;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface f_2<T> extends OnCompleteListener<T> {
    void onComplete(l_2<T> task);

    @Override
    default void onComplete(Task<T> task) {
        onComplete(task instanceof l_2 ? (l_2<T>) task : new l_2<>(task));
    }
}
