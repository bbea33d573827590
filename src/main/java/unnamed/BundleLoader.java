package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Loads Bundles.
 */
public interface BundleLoader {
    /**
     * Starts Bundle loading and returns a {@link FutureResult} for the loaded
     * {@link Bundle}.
     */
    FutureResult<Bundle> loadBundle(Context context);
}
