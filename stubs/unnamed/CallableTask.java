// Stands in for Guava's private TrustedListenableFutureTask.TrustedFutureInterruptibleTask: completes the future with the callable's value or failure.
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask<V> extends TaskRunnable<V> {
    private final ListenableFutureTask<V> future;
    private final Callable<V> callable;

    public CallableTask(ListenableFutureTask<V> future, Callable<V> callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    boolean isDone() {
        return future.isDone();
    }

    @Override
    V runInterruptibly() throws Exception {
        return callable.call();
    }

    @Override
    void afterRanInterruptibly(V result, Throwable error) {
        if (error == null) {
            future.set(result);
        } else {
            future.setException(error);
        }
    }

    @Override
    public String toString() {
        return callable.toString();
    }
}
