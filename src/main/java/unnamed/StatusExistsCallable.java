/*
 * Reports whether a file with exactly the given name exists in the StatusSaverImageVideo folder
 * under external storage, creating that folder first if it is missing. The check lists the folder
 * and scans the names in order, and a null or empty listing counts as not found.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class StatusExistsCallable implements Callable<Boolean> {
   public final String fileName;

   @Override
   public Boolean call() {
      Boolean exists;
      found: {
         File storageRoot = Environment.getExternalStorageDirectory();
         Intrinsics.checkExpressionValueIsNotNull(storageRoot, "Environment.getExternalStorageDirectory()");
         String directoryPath = storageRoot.getAbsolutePath() + File.separator + "StatusSaverImageVideo" + File.separator;
         File directory = new File(directoryPath);
         if (!directory.exists()) {
            directory.mkdirs();
         }

         File[] files = directory.listFiles();
         // listFiles returns null when the path can't be listed as a directory, which is treated
         // like an empty folder.
         if (files != null && files.length != 0) {
            int length = files.length;
            int index = 0;

            while(true) {
               if (index >= length) {
                  // -1 marks no match. A match breaks with index at the matching entry, and the
                  // labelled block then exits with true.
                  index = -1;
                  break;
               }

               File file = files[index];
               Intrinsics.checkExpressionValueIsNotNull(file, "");
               if (Intrinsics.areEqual(file.getName(), this.fileName)) {
                  break;
               }

               ++index;
            }

            if (index != -1) {
               exists = true;
               break found;
            }
         }

         exists = false;
      }
      return exists;
   }

   public StatusExistsCallable(String fileName) {
      this.fileName = fileName;
   }
}
