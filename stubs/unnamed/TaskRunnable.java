// Stands in for Guava's package-private InterruptibleTask: runs at most once, skips when the future is done, and can be interrupted only while running.
package unnamed;

public abstract class TaskRunnable<T> implements Runnable {
    private boolean started;
    private Thread runner;

    @Override
    public final void run() {
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
            runner = Thread.currentThread();
        }
        boolean run = !isDone();
        T result = null;
        Throwable error = null;
        try {
            if (run) {
                result = runInterruptibly();
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            // Guava waits here for an interrupt already under way to finish; this stub does not.
            synchronized (this) {
                runner = null;
            }
        }
        if (run) {
            afterRanInterruptibly(result, error);
        }
    }

    public final synchronized void interrupt() {
        if (runner != null) {
            runner.interrupt();
        }
    }

    abstract boolean isDone();

    abstract T runInterruptibly() throws Exception;

    abstract void afterRanInterruptibly(T result, Throwable error);
}
