/*
 * Loads the not-yet-saved statuses of one media type from the chosen source folder and copies them
 * into the shared saved folder. File work runs on an io thread, and results are posted as LiveData
 * on the main thread. mediaType is fixed at construction, while source starts at 1 and changes
 * through setStatusesType or a TabSelectedEvent. The view model is registered on the default
 * EventBus from creation until onCleared. Its event handlers load nothing themselves; they post
 * reloadEvent or clearSelectionEvent for the observer to act on, and the single-event LiveData
 * deliver each of these once.
 */
package unnamed

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evlelix.statussaver.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The statuses of one media type (1 images, 2 videos) from one source (1 WhatsApp, 2 GB WhatsApp,
 * 3 WhatsApp Business), and the saving of them.
 */
class MediaViewModel(application: Application, val mediaType: Int) : AndroidViewModel(application) {

    /**
     * Holds every background job so that onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read by loadMedia and emptyText when they run, so a change takes effect on the next load.
     */
    private var source = 1

    private val mediaListStateData = MutableLiveData<Resource<List<MediaItem>>>()
    val mediaListState: LiveData<Resource<List<MediaItem>>> = mediaListStateData

    private val itemStateData = SingleLiveEvent<Resource<MediaItem>>()
    val itemState: LiveData<Resource<MediaItem>> = itemStateData

    private val emptyMessageData = MutableLiveData<String>()
    val emptyMessage: LiveData<String> = emptyMessageData

    private val reloadEventData = SingleLiveEvent<Unit>()
    val reloadEvent: LiveData<Unit> = reloadEventData

    private val saveResultData = SingleLiveEvent<Resource<List<String>>>()
    val saveResult: LiveData<Resource<List<String>>> = saveResultData

    private val clearSelectionEventData = SingleLiveEvent<Unit>()
    val clearSelectionEvent: LiveData<Unit> = clearSelectionEventData

    /**
     * Registering here subscribes every instance for its whole life, which is why onCleared
     * unregisters it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun setStatusesType(type: Int) {
        source = type
    }

    /**
     * Lists the statuses not saved yet, newest first. A list that ends empty also posts the
     * message to show in its place.
     */
    fun loadMedia(showLoading: Boolean = true) {
        if (showLoading) {
            // While loading, both data and message are null.
            mediaListStateData.setValue(Resource(ResultState.LOADING, null, null))
        }
        val directory = File(ShareUtils.getStatusDirectory(source))
        // listMedia runs off the main thread, and its result comes back on the main thread.
        disposables.add(Single.fromCallable { listMedia(directory) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                if (items.isEmpty()) {
                    // The empty text is set before the SUCCESS state, so an observer that sees the
                    // empty list already has the message to show.
                    emptyMessageData.setValue(emptyText(directory))
                }
                mediaListStateData.setValue(Resource(ResultState.SUCCESS, items, null))
            }, {
                // Any failure, such as an unreadable folder, becomes the generic ERROR with no
                // data.
                mediaListStateData.setValue(Resource(ResultState.ERROR, null, ERROR_MESSAGE))
            }))
    }

    /**
     * Saves one status; SUCCESS carries the saved copy, ERROR says it was saved already.
     */
    fun saveItem(item: MediaItem) {
        // The existence check and the copy inside map both run on the io thread, because
        // subscribeOn applies to the whole chain above it.
        disposables.add(Single.fromCallable(StatusExistsCallable(item.name))
            .map { exists ->
                if (exists) {
                    // An item that is already saved is reported as ERROR with its own message, not
                    // the generic one.
                    Resource(ResultState.ERROR, null, getApplication<Application>().getString(R.string.already_saved))
                } else {
                    // The data is whatever CopyStatusCallable returns for this file.
                    Resource(ResultState.SUCCESS, CopyStatusCallable(item.name, item.path, item.isImage).call(), null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                itemStateData.setValue(it)
            }, {
                // An exception from either the check or the copy becomes the generic error.
                itemStateData.setValue(Resource(ResultState.ERROR, null, ERROR_MESSAGE))
            }))
    }

    /**
     * Saves the items not saved yet; SUCCESS carries the paths of the new copies.
     */
    fun saveItems(items: List<MediaItem>) {
        disposables.add(Single.fromCallable {
            // Items already saved are skipped without notice: with 3 selected and 1 saved, SUCCESS
            // carries 2 paths. A throw from any copy turns the whole result into ERROR, even
            // though the copies made before it stay on disk.
            items.filter { !StatusExistsCallable(it.name).call() }
                .map { CopyStatusCallable(it.name, it.path, it.isImage).call().path }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                saveResultData.setValue(Resource(ResultState.SUCCESS, it, null))
            }, {
                saveResultData.setValue(Resource(ResultState.ERROR, null, ERROR_MESSAGE))
            }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackNavigation(event: BackNavigationEvent) {
        // Back navigation only asks the UI to drop its selection.
        clearSelectionEventData.setValue(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionGranted(event: PermissionGrantedEvent) {
        reloadEventData.setValue(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelected(event: TabSelectedEvent) {
        // The new source is stored first, and the selection is cleared before the reload is
        // requested.
        setStatusesType(event.tab)
        clearSelectionEventData.setValue(Unit)
        reloadEventData.setValue(Unit)
    }

    /** A status of this type was saved, so it leaves this list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaSaved(event: MediaSavedEvent) {
        // mediaType 1 means images. When an image is saved, true == true reloads the images model,
        // while the video model (true == false) ignores it. A saved video reloads only the model
        // with mediaType 2.
        if (event.item.isImage == (mediaType == 1)) {
            reloadEventData.setValue(Unit)
        }
    }

    /** A saved copy was deleted, so its status shows here again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelete(event: DeleteEvent) {
        reloadEventData.setValue(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSavedChanged(event: SavedChangedEvent) {
        reloadEventData.setValue(Unit)
    }

    override fun onCleared() {
        // Disposing first stops jobs from posting results after clearing, and unregistering stops
        // further events.
        disposables.clear()
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    private fun listMedia(directory: File): List<MediaItem> {
        // A missing saved folder gives null and so an empty set, and then nothing is filtered out
        // as saved.
        val saved = File(Environment.getExternalStorageDirectory(), "StatusSaverImageVideo").list()?.toSet() ?: emptySet()
        val type = if (mediaType == 1) "image" else "video"
        // Hidden files are skipped, and so are files already in the saved folder and files whose
        // guessed MIME type lacks the prefix. With mediaType 1, a.jpg (image/jpeg) is kept unless
        // it is saved. A missing folder gives an empty list.
        return (directory.listFiles() ?: emptyArray())
            .filter { !it.name.startsWith(".") && it.name !in saved && ShareUtils.getMimeType(it.path)?.startsWith(type) == true }
            .sortedByDescending { it.lastModified() }
            .map { MediaItem(it.absolutePath, false, mediaType == 1, it.name) }
    }

    /**
     * An existing but empty folder gets the plain message. A missing folder gets a message naming
     * the source.
     */
    private fun emptyText(directory: File): String {
        val app = getApplication<Application>()
        if (directory.exists()) {
            return app.getString(R.string.empty_statuses)
        }
        // Source 2 and source 3 get their own names, and every other value, 1 included, uses the
        // default name.
        val sourceName = when (source) {
            2 -> R.string.menu_gb_whatsapp
            3 -> R.string.menu_whatsapp_business
            else -> R.string.menu_whatsapp
        }
        return app.getString(R.string.empty_no_folder, app.getString(sourceName))
    }

    /**
     * This factory is needed because the constructor takes mediaType. It always builds a
     * MediaViewModel, whatever modelClass asks for.
     */
    class Factory(private val application: Application, private val mediaType: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MediaViewModel(application, mediaType) as T
    }

    companion object {
        private const val ERROR_MESSAGE = "An error occurred. Please try again."
    }
}
