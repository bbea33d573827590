// Stands in for GMA's zzpx, the activity lifecycle tracker passed to ActivityPauseNotifier.
package unnamed;

public class ActivityTracker {
}
