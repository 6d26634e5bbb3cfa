package state;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

/**
 * Ids of the periodic jobs PhoneEventReceiver schedules, and the check whether one is pending.
 */
public class AppState {
    public static final int NOTIFICATION_JOB_ID = 2;
    public static final int KITHAB_JOB_ID = 3;

    public static boolean isJobScheduled(Context context, int jobId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }
}
