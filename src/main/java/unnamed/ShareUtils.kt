/*
 * Builds and starts intents for sharing, reposting to the messenger app, "set as", opening that
 * app and inviting friends. It also finds the status folders and guesses MIME types. Every
 * file-sharing helper passes files to other apps as content URIs from the app's FileProvider, with
 * read permission granted. Only repost and openWhatsApp handle the case where the target app is
 * missing; the other helpers call startActivity directly.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.evlelix.statussaver.R
import java.io.File
import java.net.URLConnection

object ShareUtils {

    private const val WHATSAPP_PACKAGE = "com.whatsapp"

    fun showToast(context: Context, message: String?) {
        // A null message falls back to the generic error text.
        Toast.makeText(context, message ?: "An error occurred. Please try again.", Toast.LENGTH_SHORT).show()
    }

    fun share(context: Context, path: String, isImage: Boolean) {
        // The chooser lets the user pick which app receives the file.
        context.startActivity(Intent.createChooser(sendIntent(context, path, isImage), context.getString(R.string.share_via)))
    }

    fun repost(context: Context, path: String, isImage: Boolean) {
        try {
            // setPackage limits the intent to one app. If that app is not installed, startActivity
            // throws ActivityNotFoundException, which becomes a toast.
            context.startActivity(sendIntent(context, path, isImage).setPackage(WHATSAPP_PACKAGE))
        } catch (e: ActivityNotFoundException) {
            showToast(context, context.getString(R.string.whatsapp_not_installed))
        }
    }

    fun setAs(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(uriOf(context, path), "image/*")
            .putExtra("mimeType", "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.set_as)))
    }

    fun shareMultiple(context: Context, items: List<MediaItem>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType(
                when {
                    items.all { it.isImage } -> "image/*"
                    items.none { it.isImage } -> "video/*"
                    else -> "*/*"
                }
            )
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(items.map { uriOf(context, it.path) }))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)))
    }

    fun showHowToUse(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.how_to_use_title)
            .setMessage(R.string.how_to_use_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun openWhatsApp(context: Context) {
        // The launch intent is null when the app is not installed or has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(WHATSAPP_PACKAGE)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            showToast(context, context.getString(R.string.whatsapp_not_installed))
        }
    }

    fun inviteFriends(context: Context) {
        // The invite text ends with a store page address built from this app's package name.
        val text = context.getString(R.string.invite_message) +
                " https://play.google.com/store/apps/details?id=" + context.packageName
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)))
    }

    /**
     * The statuses folder of WhatsApp (1), GB WhatsApp (2) or WhatsApp Business (3), ending with
     * a separator so a file name can be appended.
     */
    fun getStatusDirectory(type: Int): String {
        // Types 2 and 3 pick their own folder names, and any other type gets the default name.
        val app = when (type) {
            2 -> "GBWhatsApp"
            3 -> "WhatsApp Business"
            else -> "WhatsApp"
        }
        return Environment.getExternalStorageDirectory().absolutePath + "/" + app + "/Media/.Statuses/"
    }

    fun getMimeType(path: String): String? {
        // The extension is lowercased so PHOTO.JPG maps the same as photo.jpg. The platform's
        // extension map is tried first, then URLConnection's guess from the name. The result is
        // null when both fail.
        val extension = File(path).extension.lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: URLConnection.guessContentTypeFromName(path)
    }

    private fun uriOf(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))

    /**
     * Both share and repost use this single-file intent.
     */
    private fun sendIntent(context: Context, path: String, isImage: Boolean): Intent =
        Intent(Intent.ACTION_SEND)
            .setType(if (isImage) "image/*" else "video/*")
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, path))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
