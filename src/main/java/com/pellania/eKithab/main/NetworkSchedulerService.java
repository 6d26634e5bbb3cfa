/*
 * Job that listens for connectivity changes through NetworkChangeReceiver for as long as the job
 * runs. The receiver is created once in onCreate, registered in onStartJob, and unregistered in
 * onStopJob or onTaskRemoved.
 */
package com.pellania.eKithab.main;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import app.callbacks.NetworkChangeReceiver;

public class NetworkSchedulerService extends JobService
{

    private NetworkChangeReceiver connectivityReceiver;
    private static final String TAG = NetworkSchedulerService.class.getSimpleName();

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i(TAG, "NetworkSchedulerService");
        connectivityReceiver = new NetworkChangeReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        Log.i(TAG, "onStartJob" + connectivityReceiver);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Returning true keeps the job running, so the receiver stays registered.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        Log.i(TAG, "onStopJob");
        try
        {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example after onTaskRemoved has already unregistered it; that case is ignored.
            unregisterReceiver(connectivityReceiver);
        } catch(IllegalArgumentException e)
        {
            //Ignore it
        }
        // Returning true asks the scheduler to reschedule the job.
        return true;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Log.i(TAG, "onTaskRemoved");
        try
        {
            unregisterReceiver(connectivityReceiver);
        } catch(IllegalArgumentException e)
        {
            //Ignore it
        }
    }
}
