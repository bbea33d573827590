// Stands in for the outside rate-prompt library the app calls as AdHelper (MainActivity) and
// StartupInitializer (AndroidApplication): asks the user to rate the app once it has been
// installed for some days and started some times. The library is not served; this replacement
// is written from its callers.
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.evlelix.statussaver.R;

import java.util.concurrent.TimeUnit;

public final class AdHelper {
   private static final String PREF_NAME = "rate_prompt";
   private static final String KEY_FIRST_START = "first_start";
   private static final String KEY_START_COUNT = "start_count";
   private static final String KEY_DONE = "done";

   private static Config config;
   private static SharedPreferences prefs;

   private AdHelper() {
   }

   public static final class Config {
      final int installDays;
      final int launchTimes;

      public Config(int installDays, int launchTimes) {
         this.installDays = installDays;
         this.launchTimes = launchTimes;
      }
   }

   public static void initialize(Config config) {
      AdHelper.config = config;
   }

   /** Counts one start; the first call also records the first start's time. */
   public static void init(Context context) {
      prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      if (!prefs.contains(KEY_FIRST_START)) {
         editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
      }
      editor.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1).apply();
   }

   /**
    * True once both thresholds are reached, unless the user has rated or declined.
    */
   public static boolean isReady() {
      if (config == null || prefs == null || prefs.getBoolean(KEY_DONE, false)) {
         return false;
      }
      long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prefs.getLong(KEY_FIRST_START, 0));
      return prefs.getInt(KEY_START_COUNT, 0) >= config.launchTimes && days >= config.installDays;
   }

   /** "Later" starts the count again; "Rate now" and "No thanks" end the prompts. */
   public static void show(final Activity activity) {
      new AlertDialog.Builder(activity)
            .setTitle(R.string.rate_prompt_title)
            .setMessage(R.string.rate_prompt_message)
            .setPositiveButton(R.string.rate_prompt_now, (dialog, which) -> {
               rate(activity);
               prefs.edit().putBoolean(KEY_DONE, true).apply();
            })
            .setNeutralButton(R.string.rate_prompt_later, (dialog, which) -> prefs.edit().putInt(KEY_START_COUNT, 0).apply())
            .setNegativeButton(R.string.rate_prompt_never, (dialog, which) -> prefs.edit().putBoolean(KEY_DONE, true).apply())
            .show();
   }

   private static void rate(Activity activity) {
      String packageName = activity.getPackageName();
      try {
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException e) {
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
   }
}
