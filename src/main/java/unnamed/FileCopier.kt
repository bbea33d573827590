package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File
import java.io.IOException

object FileCopier {

    /** Copies source over target; false when the copy fails. */
    fun copy(source: File, target: File): Boolean {
        return try {
            // Creates missing parent folders; a missing source throws an IOException and so gives
            // false.
            source.copyTo(target, overwrite = true)
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * False also for a missing file or a folder that is not empty.
     */
    fun delete(path: String): Boolean = File(path).delete()

    /**
     * Has the media scanner look at one path, so the gallery shows a new file or drops a deleted
     * one.
     */
    fun scanFile(context: Context, path: String, onComplete: (() -> Unit)? = null) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null) { _, _ -> onComplete?.invoke() }
    }

    fun scanFiles(context: Context, vararg paths: String) {
        MediaScannerConnection.scanFile(context, paths, null, null)
    }
}
