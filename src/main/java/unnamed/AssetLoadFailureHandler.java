/*
 * Async fallback for a failed asset load: apply logs the failure verbosely and returns an
 * already-completed future holding the constructor's value. The input is cast to Exception, so any
 * other type throws ClassCastException.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class AssetLoadFailureHandler implements AsyncFunction<Object, Object> {
    public final Object value;

    public AssetLoadFailureHandler(Object value) {
        this.value = value;
    }

    @Override
    public final ListenableFuture apply(Object failure) {
        Object fallbackValue = this.value;
        AdsLogger.logVerbose("Error during loading assets.", (Exception) failure);
        ListenableFuture result = Futures.immediateFuture(fallbackValue);
        return result;
    }
}
