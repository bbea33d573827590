/*
 * Holds one activity and, when given a set of lifecycle callbacks, reports that activity to them
 * as paused through onActivityPaused.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityPauseNotifier implements LifecycleCallbackAction {

  public final Activity activity;

  public ActivityPauseNotifier(ActivityTracker tracker, Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPause(Application.ActivityLifecycleCallbacks callback) {
    callback.onActivityPaused(activity);
  }
}
