// Stands in for GMA's base logger zzazh: a level is loggable at WARN and above, or when the 'Ads' tag allows it.
package unnamed;

import android.util.Log;

public class LoggerBase {
    public static boolean isLoggable(int level) {
        return level >= Log.WARN || Log.isLoggable("Ads", level);
    }
}
