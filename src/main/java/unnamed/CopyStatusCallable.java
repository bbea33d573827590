/*
 * Copies one status file into a StatusSaverImageVideo folder under external storage and returns a
 * MediaItem for the copy. When FileCopier reports failure it throws IOException, so an Rx Single
 * surfaces the error.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class CopyStatusCallable implements Callable<MediaItem> {
   public final String fileName;
   public final String path;
   public final boolean isImage;

   @Override
   public final MediaItem call() throws IOException {
      File storageRoot = Environment.getExternalStorageDirectory();
      Intrinsics.checkExpressionValueIsNotNull(storageRoot, "Environment.getExternalStorageDirectory()");
      String directoryPath = storageRoot.getAbsolutePath() + File.separator + "StatusSaverImageVideo" + File.separator;
      File directory = new File(directoryPath);
      if (!directory.exists()) {
         // The folder is created if missing. The result of mkdirs is ignored, so a failure here
         // shows up only as a failed copy.
         directory.mkdirs();
      }

      String targetPath = directoryPath + this.fileName;
      if (FileCopier.INSTANCE.copy(new File(this.path), new File(targetPath))) {
         // The MediaItem points at the new path, not the source.
         return new MediaItem(targetPath, true, this.isImage, this.fileName, false);
      } else {
         throw new IOException();
      }
   }

   public CopyStatusCallable(String fileName, String path, boolean isImage) {
      this.fileName = fileName;
      this.path = path;
      this.isImage = isImage;
   }
}
