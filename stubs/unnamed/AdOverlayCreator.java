// Stands in for GMA's IAdOverlayCreator binder interface.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdOverlayCreator extends IInterface {
    IBinder createAdOverlay(IObjectWrapper wrapper);
}
