// Stands in for GMA's IAdResponseListener binder interface (zzaqp, no methods).
package unnamed;

import android.os.IInterface;

public interface AdResponseListener extends IInterface {
}
