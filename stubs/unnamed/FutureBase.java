// Stands in for Guava's package-private AbstractFuture.TrustedFuture: afterDone() calls done(), and set/setException are reachable from package unnamed.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class FutureBase<V> extends AbstractFuture<V> {
    @Override
    protected final void afterDone() {
        done();
    }

    protected void done() {
    }

    @Override
    protected boolean set(V value) {
        return super.set(value);
    }

    @Override
    protected boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
