/*
 * Client-side stub for a remote overlay-creator binder interface: createAdOverlay puts one wrapped
 * object into a parcel, sends transaction code 1 and returns the binder read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdOverlayCreatorProxy extends BinderProxy implements AdOverlayCreator {

  public AdOverlayCreatorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
  }

  @Override
  public final IBinder createAdOverlay(IObjectWrapper overlayParams) {
    Parcel parcel = obtainData();
    ParcelUtils.write(parcel, overlayParams);
    Parcel reply = transactForReply(1, parcel);
    IBinder readStrongBinder = reply.readStrongBinder();
    // The reply parcel is recycled only after the binder has been read out of it.
    reply.recycle();
    return readStrongBinder;
  }
}
