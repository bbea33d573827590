package unnamed;

import android.util.Log;

/** Logger for ad-related messages, written under the "Ads" tag. */
public final class AdsLogger extends LoggerBase {

  /**
   * Whether verbose logs should be written: the verbose level must be loggable and the verbose
   * logging flag must be on.
   */
  public static boolean isVerboseEnabled() {
    // The loggable check runs first, so the flag registry is only read when the verbose level is
    // loggable.
    return isLoggable(Log.VERBOSE)
        && FlagRegistry.getInstance().getValue(Flags.VERBOSE_ADS_LOGGING).booleanValue();
  }

  /**
   * Logs the message and exception at verbose level, if verbose is enabled.
   *
   * @param message The message to add to the log
   * @param t the exception to log
   */
  public static void logVerbose(String message, Throwable t) {
    // Checking before logging skips the Log call entirely when verbose is off, so the throwable is
    // never written.
    if (isVerboseEnabled()) {
      Log.v("Ads", message, t);
    }
  }

  /**
   * Logs the message at verbose level, if verbose is enabled.
   *
   * @param message The message you would like logged.
   */
  public static void logVerbose(String message) {
    if (isVerboseEnabled()) {
      Log.v("Ads", message);
    }
  }
}
