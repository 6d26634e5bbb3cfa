package com.pellania.eKithab.main;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.storage.FirebaseStorage;

import app.callbacks.AppState;
import app.callbacks.KithabDownloader;

/**
 * Job that loads content in the background unless a sync is already running.
 */
public class DataUpdationSchedulerService extends JobService
{
    private AppState appState = null;
    /** The running job's parameters; DatabaseTasks finishes the job with them once the load is stored. */
    public JobParameters jobParams = null;
    private static final String TAG = DataUpdationSchedulerService.class.getSimpleName();

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i(TAG, "DataUpdationSchedulerService");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "onStartCommand DataUpdationSchedulerService");
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        Log.i(TAG, "onStartJob DataUpdationSchedulerService");
        // The shared state and storage reference are restored when missing, for example after the
        // process was restarted.
        if(appState == null || appState.storageReference == null)
        {
            appState = AppState.getInstance();
            appState.storageReference = FirebaseStorage.getInstance().getReference();
        }
        appState.registerPhoneReceiver(this);
        // Skips loading while a sync is running.
        if(!appState.syncing)
        {
            jobParams = params;
            KithabDownloader downloader = new KithabDownloader(this);
            downloader.loadContent(false, null);
            // True tells JobScheduler the work continues after this method returns.
            return true;
        }
        // No load started, so the job is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        Log.i(TAG, "onStopJob DataUpdationSchedulerService");
        // True asks JobScheduler to reschedule the job.
        return true;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Log.i(TAG, "onTaskRemoved");
    }
}
