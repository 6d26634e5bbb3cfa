/*
 * Holds one process-wide object of shared app flags, user data and the current screen's Context,
 * which NetworkChangeReceiver reads and writes. The object is created on first access and reused
 * after that.
 */
package app.callbacks;

import android.content.Context;

import app.util.SystemActionFilters;

import com.pellania.eKithab.Receiver.PhoneEventReceiver;

public class AppState{

    private static AppState instance = null;
    public com.google.firebase.storage.StorageReference storageReference = null;
    /**
     * NetworkChangeReceiver sets this to true only for a connected mobile or Wi-Fi network, and to
     * false in every other case it handles.
     */
    public boolean connected = false; //true when there is an active network connection
    public boolean syncing = false;

    /**
     * NetworkChangeReceiver checks this to decide which screen to notify about connection changes.
     */
    public Context context = null;
    public String message = null;
    public int retryCount = 0;
    public String userId = null;
    public boolean paused = false;
    public boolean visible = false;
    PhoneEventReceiver phoneReceiver;

    public AppState(){

        phoneReceiver = null;
    }

    public static AppState getInstance(){
        
        // The object is created lazily, so every later call returns the same object.
        if(instance == null){
            instance = new AppState();
        }

        return instance;
    }

    public void registerPhoneReceiver(Context context){

        // The null check makes repeated calls register the receiver only once for this object.
        if(phoneReceiver == null){
            phoneReceiver = new PhoneEventReceiver();
            context.registerReceiver(phoneReceiver, SystemActionFilters.actionFilter);
        }
    }
}
