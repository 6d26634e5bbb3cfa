/*
 * Receives the version number that the remote configuration reports as available.
 */
package app.callbacks;

public interface UpdateListener {
    void onUpdateAvailable(int version);
}
