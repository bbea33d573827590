/*
 * Lists the files in the shared saved folder and deletes them, running file work on io threads and
 * posting results on the main thread. load posts LOADING (optionally) and then SUCCESS or ERROR to
 * results. A successful delete is reported through the single-event deletedPath or deletedPaths,
 * and a failed one through results. The view model is registered on the default EventBus from
 * creation until onCleared, and its handlers only post events (selection cleared, refresh
 * requested, newly saved item) for the observer.
 */
package unnamed

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The saved images and videos, and their deletion.
 */
class SavedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the running jobs so that onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()

    private val resultsData = MutableLiveData<Resource<List<MediaItem>>>()
    val results: LiveData<Resource<List<MediaItem>>> = resultsData

    /** The path of a deleted item. */
    private val deletedPathData = SingleLiveEvent<String>()
    val deletedPath: LiveData<String> = deletedPathData

    private val deletedPathsData = SingleLiveEvent<List<String>>()
    val deletedPaths: LiveData<List<String>> = deletedPathsData

    /** A newly saved item. */
    private val savedItemData = SingleLiveEvent<MediaItem?>()
    val savedItem: LiveData<MediaItem?> = savedItemData

    private val selectionClearedData = SingleLiveEvent<Unit>()
    val selectionCleared: LiveData<Unit> = selectionClearedData

    private val refreshRequestedData = SingleLiveEvent<Unit>()
    val refreshRequested: LiveData<Unit> = refreshRequestedData

    init {
        EventBus.getDefault().register(this)
    }

    fun load(showLoading: Boolean = true) {
        if (showLoading) {
            // While loading, both data and message are null, the same as in MediaViewModel.
            resultsData.setValue(Resource(ResultState.LOADING, null, null))
        }
        disposables.add(Single.fromCallable { savedItems() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resultsData.setValue(Resource(ResultState.SUCCESS, it, null))
            }, {
                resultsData.setValue(Resource(ResultState.ERROR, null, ERROR_MESSAGE))
            }))
    }

    fun deleteItem(path: String) {
        // A single delete reuses the batch path with a one-element list, and on success it reports
        // that path.
        delete(listOf(path)) { deletedPathData.setValue(path) }
    }

    fun deleteItems(items: List<MediaItem>) {
        // The paths are computed once and used both for deleting and for the report, so the report
        // names exactly what was attempted.
        val paths = items.map { it.path }
        delete(paths) { deletedPathsData.setValue(paths) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackNavigation(event: BackNavigationEvent) {
        selectionClearedData.setValue(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionGranted(event: PermissionGrantedEvent) {
        refreshRequestedData.setValue(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaSaved(event: MediaSavedEvent) {
        // The saved item is passed on as it is, and no reload happens here.
        savedItemData.setValue(event.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaAlreadySaved(event: MediaAlreadySavedEvent) {
        // An item that was already saved asks the observer to refresh the list.
        refreshRequestedData.setValue(Unit)
    }

    override fun onCleared() {
        disposables.clear()
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    private fun delete(paths: List<String>, onDeleted: () -> Unit) {
        // Deletions run one after another in a single background job. If the second of 3 throws,
        // the first is already deleted, the third is not tried and onDeleted is not called.
        disposables.add(Completable.fromAction { paths.forEach { DeleteStatusCallable<Any>(it).call() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDeleted()
            }, {
                // A failed delete is reported through results as ERROR, which replaces the current
                // list state.
                resultsData.setValue(Resource(ResultState.ERROR, null, ERROR_MESSAGE))
            }))
    }

    private fun savedItems(): List<MediaItem> {
        // A missing folder gives an empty array and so an empty SUCCESS list.
        val files = File(Environment.getExternalStorageDirectory(), "StatusSaverImageVideo").listFiles() ?: emptyArray()
        // Files are sorted newest first, and the guessed MIME type decides between image and
        // video. b.mp4 (video/mp4) becomes a video item, while notes.txt (text/plain) and files
        // with no known type are dropped.
        return files.sortedByDescending { it.lastModified() }.mapNotNull {
            val mimeType = ShareUtils.getMimeType(it.path)
            when {
                mimeType == null -> null
                mimeType.startsWith("image") -> MediaItem(it.absolutePath, true, true, it.name)
                mimeType.startsWith("video") -> MediaItem(it.absolutePath, true, false, it.name)
                else -> null
            }
        }
    }

    companion object {
        private const val ERROR_MESSAGE = "An error occurred. Please try again."
    }
}
