/*
 * Binder callback interface that receives a ParcelFileDescriptor through one method and an
 * AdErrorParcel through the other.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface IFileResultCallback extends IInterface {
   void deliverFile(ParcelFileDescriptor descriptor);

   void deliverResult(AdErrorParcel result);
}
