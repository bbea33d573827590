// Stands in for the loader's ContentObserver on the Gservices provider; values are read fresh each time, so a change has nothing to drop.
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public class GservicesObserver extends ContentObserver {
    public GservicesObserver(GservicesLoader loader, Handler handler) {
        super(handler);
    }
}
