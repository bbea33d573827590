// Stands in for GMA's IAdRequestService binder interface (transactions 4 and 5).
package unnamed;

import android.os.IInterface;

public interface AdRequestService extends IInterface {
    void requestAd(AdRequestParcel adRequestParcel, IFileResultCallback callback);

    void requestAdRefresh(AdRequestParcel adRequestParcel, IFileResultCallback callback);
}
