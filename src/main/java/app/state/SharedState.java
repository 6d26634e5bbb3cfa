package app.state;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.pellania.eKithab.main.DataUpdationSchedulerService;

/**
 * State shared by the services: the time of the next majlis alarm, and the library refresh that a
 * "Files" push asks for.
 */
public class SharedState {
    private static final int REFRESH_JOB_ID = 4;
    public static long alarmTime;

    public static void setAlarmTime(long time) {
        alarmTime = time;
    }

    /**
     * Has DataUpdationSchedulerService sync the library from Storage once the network is up.
     */
    public static void refreshFiles(Context context) {
        JobInfo job = new JobInfo.Builder(REFRESH_JOB_ID, new ComponentName(context, DataUpdationSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
