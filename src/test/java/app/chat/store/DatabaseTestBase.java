/*
 * Gives every database test one single-thread worker and the holder's database. `onWorker` runs a
 * test body on that worker and throws the body's failure on the test thread. After each test,
 * `closeDatabase` closes the database on the same worker and clears the holder's static
 * `instance`, so the next test opens a fresh database.
 */
package app.chat.store;

import android.content.Context;

import com.pellania.eKithab.database.AppKithabDatabase;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs test bodies on a worker thread, as DatabaseTasks does (Room refuses the main thread), and
 * forgets the holder's database after each test.
 */
abstract class DatabaseTestBase {
    /**
     * A test body that is handed the open database; it may throw checked exceptions, which
     * `onWorker` passes on unchanged.
     */
    interface Body {
        void run(AppKithabDatabase db) throws Exception;
    }

    final Context context = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Blocks until the body has finished on the worker, so the test method finishes only after the
     * body's assertions have run.
     */
    void onWorker(Body body) throws Exception {
        try {
            // Returning null makes the lambda a `Callable`, which may throw the body's checked
            // exceptions; a `Runnable` could not.
            worker.submit(() -> {
                body.run(KithabDatabaseHolder.getInstance(context).getDatabase());
                return null;
            }).get();
        } catch (ExecutionException e) {
            // Failed assertions are `AssertionError`s and arrive here as the cause, so they are
            // thrown again as the same `Error` and JUnit reports them as failures.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            // A `Callable` throws only `Exception`s, so every cause that is not an `Error` can be
            // cast to `Exception`.
            throw (Exception) e.getCause();
        }
    }

    @After
    public void closeDatabase() throws Exception {
        // Reads the holder's private static singleton without calling `getInstance`, so a test
        // that never touched the database does not create one just to close it.
        Field instance = KithabDatabaseHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        KithabDatabaseHolder holder = (KithabDatabaseHolder) instance.get(null);
        if (holder != null) {
            // Closes on the worker, the thread that opened the database, and waits so that
            // clearing the field happens after the close.
            worker.submit(() -> holder.getDatabase().close()).get();
            instance.set(null, null);
        }
        // JUnit makes a new test object for each test method, so each test has its own executor
        // and stops it here.
        worker.shutdown();
    }
}
