/*
 * Runs as a foreground service that watches the status directory with a FileObserver and posts a
 * notification whenever an image or video file is created in it or moved into it. When auto-save
 * is on, the new file is first copied into a StatusSaverImageVideo folder on external storage on
 * an IO thread. The result comes back on the main thread, where the copy is media-scanned and a
 * MediaSavedEvent is posted on the default EventBus. The auto-save flag arrives through intents
 * built by createIntent and is read by the observer, and an intent with action "action_stop" ends
 * the service. Pending copies are kept in a CompositeDisposable, which onDestroy clears before the
 * observer stops.
 */
package com.evlelix.statussaver.ui.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.FileObserver
import android.os.IBinder
import com.evlelix.statussaver.MainActivity
import com.evlelix.statussaver.R
import java.io.File
import java.io.IOException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import unnamed.FileCopier
import unnamed.MediaItem
import unnamed.MediaSavedEvent
import androidx.core.app.NotificationCompat
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.ShareUtils

class StatusSaverService : Service() {
    /**
     * Holds every in-flight copy subscription so onDestroy can cancel them; clear() disposes them
     * but leaves the container usable.
     */
    val disposables = CompositeDisposable()
    lateinit var fileObserver: FileObserver
    /**
     * Starts false in each new instance and changes only when onStartCommand receives the
     * auto_save extra, so a service the system recreates with a null intent only notifies and does
     * not save.
     */
    private var autoSave = false

    override fun onCreate() {
        super.onCreate()

        // Called first so the service is in the foreground (notification id 1) before any status
        // notification (id 3) can be posted.
        showForegroundNotification()

        val statusesDirStr = ShareUtils.getStatusDirectory(1)

        fileObserver = object: FileObserver(statusesDirStr) {
            override fun onEvent(event: Int, file: String?) {

                // Only a creation or a move into the directory counts as a new status; other
                // events and null names are ignored.
                if (file != null && (event == FileObserver.MOVED_TO || event == FileObserver.CREATE)) {
                    // The path is built by plain concatenation, so it names the file correctly
                    // only when the directory string ends in a separator.
                    val source = File(statusesDirStr + file)

                    if (autoSave) {
                        // Files whose MIME type is neither image nor video, or cannot be found,
                        // are skipped without a notification.
                        val isImage = ShareUtils.getMimeType(source.absolutePath)?.startsWith("image") == true
                        if (isImage || ShareUtils.getMimeType(source.absolutePath)?.startsWith("video") == true) {
                            // The copy runs on the IO scheduler and its result is delivered on the
                            // main thread, where notifying, scanning and the EventBus post happen.
                            disposables.add(Observable.fromCallable {

                                val downloadDir = Environment.getExternalStorageDirectory().absolutePath

                                val finalDirectoryStr = downloadDir + File.separator + "StatusSaverImageVideo" + File.separator

                                val savedFileDir = File(finalDirectoryStr)

                                if (!savedFileDir.exists()) {
                                    savedFileDir.mkdirs()
                                }

                                // The copy keeps the source file name, so a later status with the
                                // same name is written to the same target.
                                val savedFileStr = finalDirectoryStr + source.name
                                val target = File(savedFileStr)

                                // A failed copy throws so the item goes to the error handler,
                                // which announces the status as new and not saved.
                                if (FileCopier.copy(source, target)) {

                                    val mediaItem = MediaItem(savedFileStr, true, isImage, source.name)

                                    mediaItem

                                }
                                else {
                                    throw IOException()
                                }
                            }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ mediaItem ->
                                        showNewStatusNotification(true, true)
                                        // Scanning makes the copied file visible to media queries;
                                        // the empty lambda ignores the scan callback.
                                        FileCopier.scanFile(applicationContext, mediaItem.path, {})
                                        // Subscribers receive the item with the path of the copy,
                                        // not of the watched source.
                                        EventBus.getDefault().post(MediaSavedEvent(mediaItem))
                                    }) {
                                        showNewStatusNotification(false, isImage)
                                    })
                        }
                    }
                    else {
                        if (ShareUtils.getMimeType(source.absolutePath)?.startsWith("image") == true) {
                            showNewStatusNotification(false, true)

                        }
                        else {
                            if (ShareUtils.getMimeType(source.absolutePath)?.startsWith("video") == true) {
                                showNewStatusNotification(false, false)
                            }
                        }
                    }

                }
            }
        }

        fileObserver.startWatching()
    }

    override fun onDestroy() {
        // Disposing pending copies first stops their callbacks from notifying or posting events
        // after the service is gone.
        disposables.clear()
        fileObserver.stopWatching()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A stop request takes priority, and an auto_save extra in the same intent is then not
        // applied.
        if (intent != null && intent.action != null && intent.action.equals("action_stop")) {
            stopForegroundService()
        }

        else if (intent != null && intent.hasExtra(AUTO_SAVE_ARGUMENT)) {
            // Intents without the extra leave the flag unchanged.
            autoSave = intent.getBooleanExtra(AUTO_SAVE_ARGUMENT, false)
        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY
    }

    private fun stopForegroundService() {
        // Passing true also removes the foreground notification.
        stopForeground(true)
        stopSelf()
    }

    private fun showForegroundNotification() {

        val notificationBuilder = NotificationCompat.Builder(this, "comsampleappstatussaver_newstatuses")
        notificationBuilder.setContentTitle(getString(R.string.app_name))
        notificationBuilder.setColor(Color.parseColor("#009966"))
        notificationBuilder.setContentText("You will be Notify when New Status Available")
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setContentIntent(createPendingIntent())
        startForeground(1, notificationBuilder.build())
    }

    private fun showNewStatusNotification(autoSaved: Boolean, isImage: Boolean) {
        val builder = NotificationCompat.Builder(this, "comsampleappstatussaver_newstatuses")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setColor(Color.parseColor("#009966"))
        builder.setContentTitle(getString(R.string.app_name))

        if (autoSaved) {
            builder.setContentText(getString(R.string.notify_new_statuses_auto_save))
        }

        else {
            if (isImage) {
                builder.setContentText(getString(R.string.notify_new_status_image))
            }
            else {
                builder.setContentText(getString(R.string.notify_new_status_video))
            }
        }

        // tapping the notification opens the tab that fits it
        if (autoSaved) {
            builder.setContentIntent(createPendingIntent( 2))
        }
        else {
            if (isImage) {
                builder.setContentIntent(createPendingIntent( 0))
            }
            else {
                builder.setContentIntent(createPendingIntent(1))
            }
        }
        builder.setAutoCancel(true)
        val notification = builder.build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Every status notification uses id 3, so each new one replaces the one before instead of
        // stacking.
        notificationManager.notify(3, notification)
    }


    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Tab 0 is used for images and for the foreground notification, 1 for videos and 2 for
     * auto-saved items.
     */
    private fun createPendingIntent(tabNumber: Int = 0): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tab_number", tabNumber)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // All notifications share request code 2 with FLAG_UPDATE_CURRENT, so they map to one
        // PendingIntent and each call replaces its tab_number extra for every notification that
        // holds it.
        return PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private const val AUTO_SAVE_ARGUMENT = "auto_save"

        /**
         * Sending this intent to a service that is already running only updates its auto-save
         * flag.
         */
        fun createIntent(context: Context, autoSave: Boolean): Intent {
            return Intent(context, StatusSaverService::class.java).apply {
                putExtra(AUTO_SAVE_ARGUMENT, autoSave)
            }
        }
    }
}
