// Stands in for the GMA ad-SDK internal ad web view; it records the names of the events dispatched to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdWebView {
    public final List<String> dispatchedEvents = new ArrayList<>();

    public void dispatchEvent(String name, Map<String, ?> params) {
        dispatchedEvents.add(name);
    }
}
