/*
 * Splash screen that stores refresh extras from its intent, schedules a network job and remembers
 * any incoming URI. On start it launches the network service and posts a delayed message. The
 * handler then picks the next screen from the login preference and whether a URI arrived, and
 * finishes the splash. onStop removes the pending message, so each visible start opens one screen.
 */
package com.pellania.eKithab;

import app.chat.push.ChatNotifier;
import app.util.AppUtils;
import app.util.PrefsHelper;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pellania.eKithab.main.GoogleSignInActivity;
import com.pellania.eKithab.main.NetworkSchedulerService;
import com.pellania.eKithab.main.PdfViewActivity;

import app.callbacks.AppState;
import common.AppGlobals;

public class LogoActivity  extends Activity {
    private Uri pendingUri = null;

    /**
     * With a URI, a logged-in user goes to PdfViewActivity and others to sign-in, and the URI is
     * passed on. Without one, a logged-in user goes to MainActivity, and an FCM token is fetched
     * and sent first if none is stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Boolean isUserLogedIn = PrefsHelper.getBooleanPref(LogoActivity.this, AppUtils.PREF_FILE, AppUtils.KEY_LOGGED_IN);

                // Finishing before starting the next screen keeps the splash off the back stack.
                LogoActivity.this.finish();
                Intent intent;
                if(pendingUri != null){
                    if (isUserLogedIn) {
                        intent = new Intent(LogoActivity.this, PdfViewActivity.class);
                    } else {
                        intent = new Intent(LogoActivity.this, GoogleSignInActivity.class);
                    }
                    intent.setData(pendingUri);

                }else {
                    if (isUserLogedIn) {
                        String fcmRegToken =  PrefsHelper.getStringPref(LogoActivity.this, AppUtils.PREF_FILE,  AppUtils.KEY_FCM_TOKEN);
                        String userId = PrefsHelper.getStringPref(LogoActivity.this, AppUtils.PREF_FILE,  AppUtils.KEY_USER_ID);
                        // An empty stored user id falls back to the default id.
                        if(userId.isEmpty()){
                            userId = AppUtils.getDefaultUserId(LogoActivity.this);
                        }
                        if(fcmRegToken.isEmpty()){
                            ChatNotifier tokenManager = new ChatNotifier(LogoActivity.this);
                            tokenManager.fetchTokenAndSend(userId,"Registered Tokens");
                        }
                        intent = new Intent(LogoActivity.this, MainActivity.class);
                    } else {
                        intent = new Intent(LogoActivity.this, GoogleSignInActivity.class);
                    }
                }

                startActivity(intent);

            }
            super.handleMessage(msg);
        }
    };



    JobScheduler jobScheduler;
    /**
     * The job runs between one and two seconds from now, on any network, and is not kept across
     * reboots.
     */
    private void scheduleNetworkJob() {
        JobInfo myJobInfo = new JobInfo.Builder(AppGlobals.networkJobId,
                new ComponentName(getApplicationContext(), NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(false)
                .build();

        jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(myJobInfo);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        AppState.getInstance().context = this;
        Bundle infoBundle = getIntent().getExtras();
        // "Refresh" is a string parsed with Boolean.parseBoolean, so any value other than "true"
        // (any case) stores false.
        if (infoBundle != null && infoBundle.containsKey("Refresh")) {
            String refresh = infoBundle.getString("Refresh");
            String selectedView = infoBundle.getString("RefreshSelectedView");
            boolean refreshValue = Boolean.parseBoolean(refresh);
            PrefsHelper.putBooleanPref(this, AppUtils.PREF_FILE, AppUtils.KEY_REFRESH, refreshValue);
            PrefsHelper.putStringPref(this, AppUtils.PREF_FILE, AppUtils.KEY_SELECTED_VIEW, selectedView);
        }
        scheduleNetworkJob();
        pendingUri = getIntent().getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting a service can throw IllegalStateException while the app is in the background on
        // newer Android; the scheduled job is then cancelled.
        try {
            startService(new Intent(this, NetworkSchedulerService.class));
        } catch (IllegalStateException ex) {
            if(jobScheduler!= null)
                jobScheduler.cancel(AppGlobals.networkJobId);

        }

        Message msg = new Message();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next start posts the message again; so no screen opens while away, nor twice.
        handler.removeMessages(0);
    }

}
