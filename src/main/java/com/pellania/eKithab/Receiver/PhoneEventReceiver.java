/*
 * Reacts to two system broadcasts. After the app is replaced, it may drop the "Kithab"/"Others"
 * section. After a boot, it starts a reload through DatabaseTasks with this receiver as the
 * ResultListener. Of the listener callbacks, only onMessagesLoaded and onSectionsLoaded act: the
 * first asks remainderHelper for matches to each message's uuid, and the second builds a
 * CalendarEventSync from the first EventModel. Either handled broadcast then makes sure both
 * periodic jobs are registered, while any other action returns before that.
 */
package com.pellania.eKithab.Receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.calendar.CalendarEventSync;
import app.callbacks.ResultListener;
import state.AppState;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.util.AppUtils;

import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.service.NotificationKithabService;
import com.pellania.eKithab.service.NotificationService;

import java.util.List;

public class PhoneEventReceiver extends BroadcastReceiver implements ResultListener {
	/**
	 * Replaced on every onReceive; the listener callbacks and both schedule methods read whichever
	 * Context was stored last.
	 */
	Context context;
	/**
	 * Set only in the boot branch, so onMessagesLoaded does nothing until this instance has
	 * handled a boot broadcast.
	 */
	DatabaseTasks remainderHelper=null;

	@Override
	public void onFileItemsLoaded(List<ParentPath> results) {

	}

	@Override
	public void onCategoriesUpdated(List<BookmarkPath> results) {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
			
			int versionCode=AppUtils.getVersionCode(context);
			// Section cleanup runs only when AppUtils reports a version code of exactly 51; any
			// other upgrade goes straight to job scheduling.
			if (versionCode==51){
				DatabaseTasks databaseTasks = new DatabaseTasks( context);
				databaseTasks.deleteSection("Kithab", "Others");
				// After the section entry is deleted, the files of the same section and category
				// are removed through a second DatabaseTasks instance.
				new DatabaseTasks(context).deleteSectionFiles("Kithab", "Others");
				}

		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals("android.intent.action.REBOOT")) {

			System.out.println("rebooted");

			remainderHelper = new DatabaseTasks(context);
			// This receiver is passed as the listener, so any results arrive through its
			// ResultListener methods rather than as a return value.
			remainderHelper.loadTopics(null,PhoneEventReceiver.this);

		} else {
			// Unhandled actions return here, so jobs are scheduled only after a package replace or
			// a reboot.
			return;
		}
		// Both schedule calls check AppState.isJobScheduled first, so a receiver that fires again
		// leaves already registered jobs as they are.
		scheduleNotificationJob();
		scheduleKithabJob();

	}

	@Override
	public void loadData() {
	}

	@Override
	public void onPdfsLoaded(List<PathItem> results) {

	}

	@Override
	public void onMessagesLoaded(List<ChatMessage> results) {
		// One lookup per message: with three messages, loadHighlightsMatching runs three times,
		// each with that message's uuid and AppUtils.defaultQuery.
		for (int i = 0; i < results.size(); i++) {
			if(remainderHelper!=null){
			              remainderHelper.loadHighlightsMatching(this, results.get(i).uuid, AppUtils.defaultQuery);
				             }
			}
	}

	@Override
	public void onSectionsLoaded(List<EventModel> results) {
		// Reads only the first event. A reminder whose event is cancelled or gone restores nothing.
		if (results.isEmpty()) return;
		CalendarEventSync calendarEventSync=new CalendarEventSync(context,results.get(0),true,false);
	}



	@Override
	public void onFilesLoaded(List<LibraryItem> results) {

	}

	@Override
	public void onProgress(int progress, String fileName, String desc) {

	}

	@Override
	public void onFilesUpdated(List<LibraryItem> results) {

	}

	@Override
	public void onKithabsLoaded(List<RecentlyViewedItem> results) {
	}

	@Override
	public void onFileDownloaded(String fileName, String section, String category) {

	}
	/**
	 * JobScheduler replaces a pending job that has the same id, so the isJobScheduled check keeps
	 * an existing job's timing from being reset. The period 15 * 60 * 1000 is 900000 ms, the
	 * shortest period JobScheduler allows.
	 */
	private void scheduleNotificationJob() {
		if (!AppState.isJobScheduled(context,AppState.NOTIFICATION_JOB_ID)) {
			JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			JobInfo jobInfo = new JobInfo.Builder(AppState.NOTIFICATION_JOB_ID, new ComponentName(context.getPackageName(), NotificationService.class.getName()))
					.setPeriodic(15 * 60 * 1000) // Run every 15 minutes
					.setPersisted(true) // Persist job across reboots
					.setRequiresDeviceIdle(false) // Allow the job to run even when the device is in use
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.build();
			scheduler.schedule(jobInfo);
		}
	}
	/**
	 * Same settings as the notification job, but under KITHAB_JOB_ID and pointing at
	 * NotificationKithabService; the two ids must differ or scheduling one would replace the
	 * other.
	 */
	private void scheduleKithabJob() {
		if (!AppState.isJobScheduled(context,AppState.KITHAB_JOB_ID)) {
			JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			JobInfo jobInfo = new JobInfo.Builder(AppState.KITHAB_JOB_ID, new ComponentName(context.getPackageName(), NotificationKithabService.class.getName()))
					.setPeriodic(15 * 60 * 1000) // Run every 15 minutes
					.setPersisted(true) // Persist job across reboots
					.setRequiresDeviceIdle(false) // Allow the job to run even when the device is in use
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.build();
			scheduler.schedule(jobInfo);
		}
	}
}
