/*
 * Defers a CacheWorker.process call on a name until run executes, reading the task's cache field
 * only at that moment.
 */
package unnamed;

public final class CacheTaskRunnable implements Runnable {
  public final CacheTask task;
  public final String name;

  public CacheTaskRunnable(CacheTask task, String name) {
    this.task = task;
    this.name = name;
  }

  @Override
  public final void run() {
    CacheWorker.process(this.task.cache, this.name);
  }
}
