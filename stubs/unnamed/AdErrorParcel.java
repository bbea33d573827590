// Stands in for GMA's zzaxp, the error parcel passed to IFileResultCallback.deliverResult.
package unnamed;

public class AdErrorParcel {
}
