/*
 * Runs as a job whose work comes back through callbacks, with no polling. onStartJob keeps its
 * parameters in jobParams and asks DatabaseTasks for a count. The job ends in onCountLoaded.
 * onNameLoaded deletes a calendar event and cancels a notification, using the same id for both.
 * Most other callbacks are empty.
 */
package com.pellania.eKithab.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context

import app.callbacks.AppState
import app.callbacks.DownloadCallback
import app.callbacks.ResultListener
import app.chat.listener.CountCallback
import app.calendar.CalendarEventSync
import app.chat.store.BookmarkPath as Category
import app.chat.store.DatabaseTasks
import app.chat.store.LibraryItem as Kithab
import app.chat.store.LibraryItem
import app.chat.store.ParentPath
import app.chat.store.PathItem
import app.util.AppUtils

import com.pellania.eKithab.MainActivity
import com.pellania.eKithab.database.EventModel
import com.pellania.eKithab.database.RecentlyViewedItem

/**
 * JobService whose onStartJob counts the stored reminders. It acts through callbacks, calling
 * stopDozeRestrictService when a download reports status 0 or the count reaches zero.
 */
class NotificationService : JobService(), ResultListener, DownloadCallback, CountCallback {
    private val TAG = "MyFirebaseMessagingService"
    /**
     * Null until onStartJob runs. It is kept so that onCountLoaded can finish the same job.
     */
    private var jobParams: JobParameters? = null

    override fun loadData() {
        if (AppState.getInstance().context is MainActivity) {
            val mainActivity: MainActivity = AppState.getInstance().context as MainActivity
            mainActivity.notifyNewDataAvailable()
        }
    }

    override fun onFileDownloaded(filePath: String?, fileName: String?, filePart: String?) {}

    override fun onMessagesLoaded(items: MutableList<app.chat.store.ChatMessage>?) {
        TODO("Not yet implemented")
    }

    override fun onProgress(progress: Int, uploadId: String?, uploadedDateTimeFile: String) {
        TODO("Not yet implemented")
    }

    override fun onDownloadStatus(status: Int, root: String,
        parent: String, fileName: String) {
        if (status == 0) {

            AppUtils.stopDozeRestrictService(this)
        }
    }

    override fun onOpenFile(requireContext: Context?, pdf: Kithab?) {}

    /**
     * jobFinished is called for any count, with no reschedule. A count of 3 only finishes the job,
     * while a count of 0 first stops the doze service.
     */
    override fun onCountLoaded(currentCount: Int) {
        if (currentCount == 0) {
            AppUtils.stopDozeRestrictService(this)
        }
        jobFinished(jobParams, false)
    }

    override fun onShareFile(requireContext: Context?, newInsertedValues: Kithab) {}

    override fun onFileSelected(readAll: Boolean, newValues: Kithab) {

    }

    override fun onFilesLoaded(pdfList: MutableList<Kithab>?) {
        TODO("Not yet implemented")
    }

    override fun onPdfsLoaded(pdfList: List<PathItem>?) {
    }

    override fun onFileItemsLoaded(filteredPdfList: List<ParentPath>?) {
    }

    /**
     * Returning true keeps the job alive until countHistory answers through onCountLoaded.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        jobParams = params
        DatabaseTasks(this).countHistory(this)
        return true;
    }

    /**
     * A count still pending is not cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true // Return true if the job should be retried, false otherwise
    }

    override fun onSectionsLoaded(sections: List<EventModel>?) {

    }

    override fun onFilesUpdated(pdfList: MutableList<Kithab>?) {
        TODO("Not yet implemented")
    }

    override fun onKithabsLoaded(fileList: List<RecentlyViewedItem>?) {

    }

    override fun onCategoriesUpdated(categories: MutableList<Category>?) {

    }

    override fun onSaved() {
        TODO("Not yet implemented")
    }

    /**
     * The id must be a decimal integer string, or parseInt throws NumberFormatException. For
     * example, "42" deletes event 42 and cancels notification 42.
     */
    override fun onNameLoaded(eventId: String?) {
        if (eventId != null) {
            CalendarEventSync(this).deleteEvent(eventId)
            CalendarEventSync(this).cancelNotification(Integer.parseInt(eventId))
        }
    }

}
