// Stands in for the GMA ad-SDK internal ad web view: it holds its Context and records the names of the events dispatched to it.
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdWebView {
    public final List<String> dispatchedEvents = new ArrayList<>();
    private final Context context;

    public AdWebView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void dispatchEvent(String name, Map<String, ?> params) {
        dispatchedEvents.add(name);
    }
}
