/*
 * Application class that keeps the app context, counts calls in preferences to space out
 * interstitial ads, and registers receivers for download events.
 */
package com.pellania.eKithab;

import app.util.PrefsHelper;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.pellania.eKithab.model.DownloadManagerReceiver;

import app.common.AdHelper;

public class PayerTimes extends Application {
    Context context ;

    // Counts calls; after more than 10 the interstitial is shown and the count starts over.
    public void showInterstitialAd(Activity activity)
    {
         int advertisementCount = PrefsHelper.getIntPref(context,"AdvertisementIntersistial","advDisplyCount");
         // A stored -1 means no count yet. Calls 1 to 11 load an ad and raise the count; the
         // twelfth sees 11, shows the ad and resets to 0.
         if(advertisementCount == -1)
             advertisementCount = 0;
        if(advertisementCount > 10)
        {
            AdHelper.showInterstitial(activity);
            advertisementCount = 0;
        }
        else
        {
            AdHelper.loadInterstitial(context);
            advertisementCount =advertisementCount+1;
        }
        PrefsHelper.putIntPref(context,"AdvertisementIntersistial","advDisplyCount",advertisementCount);
    }

    /**
     * Creates a new receiver for each call and registers it on the given context for download
     * completion, notification clicks and the app's own completion action.
     */
    public void registerDownloadReceiver(String fileName,String section, String category,Context context,boolean viewFile) {

        DownloadManagerReceiver downloadReceiver = new DownloadManagerReceiver(fileName,section,category,viewFile);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction("com.eKithab.file.download.complete");
        // From Android 13 a receiver of others' broadcasts (DownloadManager's) must say it is exported.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // showInterstitialAd reads this context, so it is only usable after onCreate.
        context = getApplicationContext();


    }
}
