package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Loads Bundles.
 */
public interface BundleLoader {
    /**
     * Starts Bundle loading and returns a {@link ListenableFuture} for the loaded
     * {@link Bundle}.
     */
    ListenableFuture<Bundle> loadBundle(Context context);
}
