// Stands in for the GMA ad-SDK internal cache worker; it records the names it processed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CacheWorker {
    public final List<String> processed = new ArrayList<>();

    public static void process(CacheWorker worker, String name) {
        worker.processed.add(name);
    }
}
