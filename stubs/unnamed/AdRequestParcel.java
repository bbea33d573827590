// Stands in for GMA's zzaqx, the ad request parcel; only its ad unit id is written.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequestParcel implements Parcelable {
    public final String adUnitId;

    public AdRequestParcel(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(adUnitId);
    }
}
