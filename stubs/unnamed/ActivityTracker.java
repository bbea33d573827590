// Stands in for GMA's zzpw, the activity lifecycle tracker passed to ActivityPauseNotifier.
package unnamed;

public class ActivityTracker {
}
