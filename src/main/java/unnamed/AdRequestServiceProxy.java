/*
 * Client-side stub for a remote ad-request binder interface. Both calls write the request parcel
 * and then the callback, and they differ only in transaction code, 4 versus 5. Nothing is read
 * back here.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdRequestServiceProxy extends BinderProxy implements AdRequestService {
  public AdRequestServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService");
  }

  @Override
  public final void requestAd(AdRequestParcel adRequestParcel, IFileResultCallback callback) {
    Parcel parcel = obtainData();
    // Parcel contents are read positionally, so this order (request first, then callback) must
    // match the order the receiving side reads in.
    ParcelUtils.write(parcel, adRequestParcel);
    ParcelUtils.write(parcel, callback);
    transactWithoutResult(4, parcel);
  }

  @Override
  public final void requestAdRefresh(AdRequestParcel adRequestParcel,
      IFileResultCallback callback) {
    Parcel parcel = obtainData();
    ParcelUtils.write(parcel, adRequestParcel);
    ParcelUtils.write(parcel, callback);
    transactWithoutResult(5, parcel);
  }
}
