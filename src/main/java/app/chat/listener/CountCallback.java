package app.chat.listener;

/**
 * Results of the reminder-table tasks: a row count, a saved row, and a name looked up by key.
 */
public interface CountCallback {
    void onCountLoaded(int count);
    void onSaved();
    void onNameLoaded(String name);
}
