// The Task API's Task under the name the code uses; hands on to a real com.google.android.gms.tasks.Task
package g5;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class l_2<T> extends Task<T> {
    private final Task<T> task;

    public l_2(Task<T> task) {
        this.task = task;
    }

    public boolean t() {
        return task.isSuccessful();
    }

    public T p() {
        return task.getResult();
    }

    public Exception o() {
        return task.getException();
    }

    public <X extends Throwable> T q(Class<X> type) throws X {
        return task.getResult(type);
    }

    public l_2<T> i(h_2<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public l_2<T> f(g_2 listener) {
        return addOnFailureListener(listener);
    }

    public l_2<T> a(e_2 listener) {
        return addOnCanceledListener(listener);
    }

    public l_2<T> d(f_2<T> listener) {
        return addOnCompleteListener(listener);
    }

    public l_2<T> c(Activity activity, f_2<T> listener) {
        return addOnCompleteListener(activity, listener);
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public T getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public l_2<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public l_2<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public l_2<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public l_2<T> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public l_2<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public l_2<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public l_2<T> addOnCanceledListener(OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public l_2<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public l_2<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }
}
