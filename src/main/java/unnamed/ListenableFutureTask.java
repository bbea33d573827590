/*
 * Future whose work is a TaskRunnable built from a Callable, given directly or made from a
 * Runnable and a fixed result through Executors.callable. run executes the held task and then
 * clears the field. done, the completion hook from FutureBase, interrupts the task if the future
 * was interrupted and then clears the field, so the callable is no longer referenced.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

/**
 * A {@link RunnableFuture} that runs a single wrapped task and drops it once run or done.
 */
public final class ListenableFutureTask<V> extends FutureBase<V> implements RunnableFuture<V> {

    public volatile TaskRunnable<?> task;

    public ListenableFutureTask(Callable<V> callable) {
        task = new CallableTask(this, callable);
    }

    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<>(callable);
    }

    @Override
    public final void done() {
        super.done();
        if (wasInterrupted()) {
            // Read into a local once, because run on another thread can clear the volatile field
            // between the null check and the call.
            TaskRunnable<?> localTask = task;
            if (localTask != null) {
                localTask.interrupt();
            }
        }
        task = null;
    }

    @Override
    public final String pendingToString() {
        TaskRunnable<?> localTask = task;
        if (localTask != null) {
            String taskDebugString = String.valueOf(localTask);
            // The capacity is the task string length plus 7, for "task=[" and "]"; once the task
            // is cleared, the base class text is used.
            return new StringBuilder(String.valueOf(taskDebugString).length() + 7).append("task=[").append(taskDebugString).append("]").toString();
        }
        return super.pendingToString();
    }

    @Override
    public final void run() {
        TaskRunnable<?> localTask = task;
        if (localTask != null) {
            localTask.run();
        }
        this.task = null;
    }

    public static <V> ListenableFutureTask<V> create(Runnable runnable, V result) {
        return new ListenableFutureTask<>(Executors.callable(runnable, result));
    }
}
