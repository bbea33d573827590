/*
 * Lazily creates one shared GServices value reader, and registers a content observer only when the
 * READ_GSERVICES permission is granted at creation time. Without that permission the shared
 * instance has no context and answers every lookup with null. reset unregisters the observer and
 * drops the instance, so the next getInstance call checks the permission again. Lookups go through
 * GservicesUtils.invokeSafely, and IllegalStateException and SecurityException are logged and
 * turned into a null result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.util.Log;
import androidx.core.content.ContextCompat;

public final class GservicesLoader implements GservicesSource {
   public static GservicesLoader instance;
   public final Context context;
   public final ContentObserver contentObserver;

   /**
    * Locks the class object, the same monitor that the static synchronized reset uses, so creation
    * and reset cannot interleave.
    */
   public static GservicesLoader getInstance(Context context) {
      synchronized(GservicesLoader.class) {
         if (instance == null) {
            boolean granted;
            if (ContextCompat.checkSelfPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == PackageManager.PERMISSION_GRANTED) {
               granted = true;
            } else {
               granted = false;
            }

            if (granted) {
               instance = new GservicesLoader(context);
            } else {
               instance = new GservicesLoader();
            }
         }

         return instance;
      }
   }

   public GservicesLoader(Context context) {
      this.context = context;
      this.contentObserver = new GservicesObserver(this, null);
      // Passing true for notifyForDescendants means changes under any child of the contract URI
      // also reach the observer.
      context.getContentResolver().registerContentObserver(GservicesContract.CONTENT_URI, true, this.contentObserver);
   }

   public GservicesLoader() {
      this.context = null;
      this.contentObserver = null;
   }

   public static synchronized void reset() {
      // An instance built without permission has a null context and observer, so there is nothing
      // to unregister.
      if (instance != null && instance.context != null && instance.contentObserver != null) {
         instance.context.getContentResolver().unregisterContentObserver(instance.contentObserver);
      }

      instance = null;
   }

   public final String getGservice(String name) {
      if (this.context == null) {
         return null;
      } else {
         try {
            return GservicesUtils.invokeSafely(() -> GservicesContract.getString(context.getContentResolver(), name, null));
         } catch (IllegalStateException | SecurityException e) {
            // String.valueOf turns a null name into the text "null", so the message is always
            // built from a non-null string.
            String value = String.valueOf(name);
            String message;
            if (value.length() != 0) {
               message = "Unable to read GServices for: ".concat(value);
            } else {
               message = new String("Unable to read GServices for: ");
            }

            Log.e("GservicesLoader", message, e);
            return null;
         }
      }
   }

   @Override
   public final Object getValue(String key) {
      return this.getGservice(key);
   }
}
