// Stands in for GMA's zzqe: an action applied to an Application.ActivityLifecycleCallbacks.
package unnamed;

import android.app.Application;

public interface LifecycleCallbackAction {
    void onPause(Application.ActivityLifecycleCallbacks callback);
}
