// Stands in for the GMA ad-SDK internal cache task that CacheTaskRunnable reads its cache from.
package unnamed;

public class CacheTask {
    public CacheWorker cache;
}
