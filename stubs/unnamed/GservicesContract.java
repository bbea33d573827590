// Stands in for the Gservices provider contract: its content URI and a string lookup by key.
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up one Gservices key through the content provider, falling back to the default.
 */
public final class GservicesContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

    private GservicesContract() {
    }

    public static String getString(ContentResolver resolver, String key, String defaultValue) {
        Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[] {key}, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            if (!cursor.moveToFirst()) {
                return defaultValue;
            }
            String value = cursor.getString(1);
            return value == null ? defaultValue : value;
        } finally {
            cursor.close();
        }
    }
}
