/*
 * Runs as a background job that attaches child listeners to four Firebase Realtime Database paths
 * and turns each child event into library items. Each parsed item is put in kithabNaathObj and
 * handed to a DatabaseTasks call, with the service passed as the callback receiver. Added and
 * changed items go through checkBookDownloaded. Removed items go through saveBookPosition.
 * onFileSelected decides whether to post a notification by comparing readAll with dataChanged,
 * then records the item's category and section and stores the item. dataChanged and kithabNaathObj
 * are single fields, so a callback sees whatever the latest child event set.
 */
package com.pellania.eKithab.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import app.callbacks.AppState
import app.callbacks.DownloadCallback
import app.callbacks.FirebaseDataParser
import app.callbacks.ResultListener

import app.chat.store.Setting
import app.chat.store.BookmarkPath as Category
import app.chat.store.DatabaseTasks
import app.chat.store.LibraryItem as Kithab
import app.chat.store.LibraryItem
import app.chat.store.ParentPath
import app.chat.store.PathItem

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.pellania.eKithab.MainActivity
import com.pellania.eKithab.R
import com.pellania.eKithab.database.EventModel
import com.pellania.eKithab.database.ItemListFile
import com.pellania.eKithab.database.RecentlyViewedItem

class NotificationKithabService : JobService(), ResultListener, DownloadCallback {
    /**
     * Set only by the child listener before each DatabaseTasks call. Because it is lateinit,
     * reading it before any child event has arrived throws UninitializedPropertyAccessException.
     */
    lateinit var kithabNaathObj: Kithab;
    private val TAG = "MyFirebaseMessagingService"
    /**
     * False after onChildAdded and true after onChildChanged. onFileSelected compares it with
     * readAll to decide whether to notify.
     */
    private var dataChanged = false;
    /** The listeners listenToPath registered, removed again when the job stops. */
    private val listeners = mutableMapOf<DatabaseReference, ChildEventListener>()

    /**
     * Removed children go to saveBookPosition with the service as callback receiver. dataChanged
     * is left untouched.
     */
    private fun removeKithab(kithab: Kithab) {
        DatabaseTasks(this).saveBookPosition(kithab, this)
    }

    /**
     * Added and changed children are passed to checkBookDownloaded with the service as the
     * listener, so any reply comes back through this class's callback methods.
     */
    private fun storeKithab(kithabNaathObj: Kithab) {
        val category = kithabNaathObj.category
        DatabaseTasks(this).checkBookDownloaded(kithabNaathObj, this)
    }

    /**
     * The Firebase SDK first reports every existing child under the path to onChildAdded, then
     * reports later additions. So each job start replays the whole path as added items. The
     * listener is keyed by its reference so that onStopJob can detach it.
     */
    private fun listenToPath(databaseRefPath: String) {
        val refKithab = FirebaseDatabase.getInstance().getReference(databaseRefPath)
        val parseFirebaseData = FirebaseDataParser(this)

        listeners[refKithab] = refKithab.addChildEventListener(KithabChildListener(parseFirebaseData, refKithab, this))
    }

    /**
     * Acts only while AppState's current context is a MainActivity and does nothing otherwise. The
     * explicit cast repeats the type check because a getter's result cannot be smart-cast.
     */
    override fun loadData() {
        if (AppState.getInstance().context is MainActivity) {
            val mainActivity: MainActivity = AppState.getInstance().context as MainActivity
            mainActivity.notifyNewDataAvailable()
        }
    }

    /**
     * Nested rather than inner, so it reaches the service through an explicit reference. It can
     * still read the service's private members. One snapshot can yield several items, and each one
     * is stored in turn.
     */
    private class KithabChildListener(
        private val parseFirebaseData: FirebaseDataParser,
        private val refKithab: DatabaseReference,
        private val service: NotificationKithabService
    ) : ChildEventListener {
        /**
         * Errors are ignored, and nothing re-attaches the listener afterwards.
         */
        override fun onCancelled(error: DatabaseError) {}

        /**
         * Clearing the flag marks this as an added item, so onFileSelected notifies only when
         * readAll comes back false.
         */
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            Log.d(service.TAG, "Data changed from service")
            for (item in parseFirebaseData.parseItems(snapshot, refKithab)) {
                Log.d(service.TAG, "Data changed from service")
                service.dataChanged = false
                service.kithabNaathObj = item
                service.storeKithab(service.kithabNaathObj)
            }
        }

        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            for (item in parseFirebaseData.parseItems(snapshot, refKithab)) {
                Log.d(service.TAG, "Data changed from service")
                // Changed children set the flag, so they are notified only when already stored.
                service.dataChanged = true
                service.kithabNaathObj = item
                service.storeKithab(service.kithabNaathObj)
            }
        }

        /**
         * Moves are only logged and never reach the database.
         */
        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            Log.d(service.TAG, "Data changed from service")
        }

        override fun onChildRemoved(snapshot: DataSnapshot) {
            Log.d(service.TAG, "Data Removed from service")
            for (item in parseFirebaseData.parseItems(snapshot, refKithab)) {
                Log.d(service.TAG, "Data changed from service")
                service.kithabNaathObj = item
                service.removeKithab(service.kithabNaathObj)
            }
        }
    }

    override fun onFilesLoaded(pdfList: MutableList<Kithab>?) {
        TODO("Not yet implemented")
    }

    override fun onMessagesLoaded(items: MutableList<app.chat.store.ChatMessage>?) {
        TODO("Not yet implemented")
    }

    override fun onProgress(progress: Int, uploadId: String?, uploadedDateTimeFile: String) {
        TODO("Not yet implemented")
    }

    /**
     * Only status 0 acts. It wraps the single file under root/parent in an ItemListFile with no
     * favourites and hands it to insertItemList.
     */
    override fun onDownloadStatus(status: Int, root: String, parent: String, fileName: String) {
        if (status == 0) {
            val bookName = arrayListOf(fileName)
            val favourites = arrayListOf<String>()
            val bookModel = ItemListFile()
            bookModel.rootFolder = root
            bookModel.parentFolder = parent
            bookModel.itemFileNames = bookName
            bookModel.favourites = favourites
            DatabaseTasks(this).insertItemList(bookModel)
        }
    }

    override fun onFileDownloaded(filePath: String?, fileName: String?, filePart: String?) {}

    override fun onOpenFile(requireContext: Context?, pdf: Kithab?) {}

    override fun onShareFile(requireContext: Context?, newInsertedValues: Kithab) {}

    override fun onFileSelected(readAll: Boolean, newValues: Kithab) {
        // The item's status serves as the notification text, placed after the file name in the
        // title and set as the channel description. For example, "a.pdf" with status "new" gives
        // the title "a.pdf new".
        val desc = newValues.status
        // Notify when the two flags agree. An added item (dataChanged false) is new when readAll is
        // false, and a changed item (dataChanged true) is an update when readAll is true.
        if ((!readAll && !dataChanged) || (dataChanged && readAll)) {
            val fileName =
                newValues.fileName ?: return // Return early if fileName is null to prevent crash

            val fileSection = newValues.section
            val categoryLabel = newValues.category

            showNotification(fileName, fileSection, categoryLabel, desc)
        }
        // This runs whether or not a notification was posted, except when the notify branch hit a
        // null fileName and returned early. In that case the item is neither marked read nor
        // stored. read is set before replaceBook so the stored copy carries it. The category
        // becomes both the Setting label and the ParentPath root, and the section becomes its
        // parent folder.
        newValues.read = true
        val objCategoryBookMark = Setting()
        objCategoryBookMark.label = newValues.category
        val objSectionReadFile = ParentPath()
        objSectionReadFile.rootFolder = newValues.category
        objSectionReadFile.parentFolder = newValues.section
        DatabaseTasks(this).insertRootPath(objCategoryBookMark)
        DatabaseTasks(this).insertPage(objSectionReadFile)
        DatabaseTasks(this).countMatching(this, newValues.category, newValues.section, newValues.fileName)
        DatabaseTasks(this).replaceBook(newValues, this)
    }

    override fun onPdfsLoaded(pdfList: List<PathItem>?) {
    }

    override fun onFileItemsLoaded(filteredPdfList: List<ParentPath>?) {
    }

    /**
     * Each path gets its own listener and parser. The class never calls jobFinished, so the job
     * lasts until the system stops it.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        listenToPath("Kithab");
        listenToPath("Naath");
        listenToPath("Aqeeda");
        listenToPath("Fiqh");
        return true; // Keep the job running while the listeners are active
    }

    /**
     * Detaches every listener registered by listenToPath and empties the map, so a later
     * onStartJob starts with only fresh listeners.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        for ((ref, listener) in listeners) ref.removeEventListener(listener)
        listeners.clear()
        return true // Return true if the job should be retried, false otherwise
    }

    /**
     * On Oreo and later, the "default" channel is registered on every call. Its importance is
     * raised to HIGH before registration.
     */
    fun showNotification(fileName: String, section: String, category: String, description: String) {
        val mNotifyMgr =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // If on Oreo then notification channel is required.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel = NotificationChannel(
                "default",
                "Fchat-Message",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            channel.description = description
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.lightColor = Color.GRAY
            channel.enableLights(true)
            channel.importance = NotificationManager.IMPORTANCE_HIGH
            mNotifyMgr.createNotificationChannel(channel)
        }

        // The channel id matches the channel registered above. Below Oreo, the id is ignored.
        val builder = NotificationCompat.Builder(applicationContext, "default")

            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("$fileName $description")
            .setContentText(section)
            .setAutoCancel(true)

        val resultIntent = Intent(applicationContext, MainActivity::class.java)

        // From Android S onward a mutability flag is required, so FLAG_IMMUTABLE is used there and
        // FLAG_UPDATE_CURRENT before it. Both use request code 0 and open MainActivity.
        val resultPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        builder.setContentIntent(resultPendingIntent)
        val mNotification = builder.build()
        // The fixed id 0 means each new notification replaces the previous one, so only the latest
        // item stays visible.
        mNotifyMgr.notify(0, mNotification)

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

}
