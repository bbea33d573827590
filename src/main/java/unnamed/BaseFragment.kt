/*
 * Shared base for fragments that need to know whether storage access is granted before reading
 * files.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /** Whether storage can be read and written; asks for nothing. */
    fun hasStoragePermission(): Boolean {
        val context = requireContext()
        // Both grants are needed, and missing either one gives false. requireContext throws when
        // the fragment is not attached.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
