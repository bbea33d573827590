/*
 * Exercises MainActivity's toolbar items, the drawer's invite item, the rate prompt and the ads,
 * starting a fresh MainActivity for each case through start(). The consent singleton outlives a
 * test, so backInEea() sets its location flag back after each one. The rate-prompt test moves the
 * system clock by days and starts the activity again to see whether the prompt shows. The ads test
 * counts failed loads through failedLoads(), which polls the Ads log tag while idling the main
 * looper.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The toolbar menu, the drawer's invite, the rate prompt, consent and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.AdHelper") // its clock is then the test's clock
public class MenusAdsTest {
    /**
     * Application-wide consent state; a change made here carries into later tests unless it is
     * reset.
     */
    private final ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void backInEea() {
        // Sets the flag back to true, so a test that cleared it does not leave the next test
        // outside the EEA.
        consent.setRequestLocationInEeaOrUnknown(true);
    }

    @Test
    public void howToUseShowsItsDialog() throws Exception {
        MainActivity activity = start();
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_how_to_use));
        assertTrue(Host.describe(activity).contains(activity.getString(R.string.how_to_use_message)));
    }

    @Test
    public void openWhatsAppSaysMissingThenLaunchesIt() throws Exception {
        MainActivity activity = start();
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_open_whatsapp));
        // Nothing can launch WhatsApp yet, so the item only shows a toast.
        assertEquals(activity.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        // Registers a launcher activity for the package, so the second tap finds a launch intent
        // and starts that component.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_open_whatsapp));
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void inviteFriendsSharesTheStoreLink() throws Exception {
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_invite_friends));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry the store link built from the app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.evlelix.statussaver"));
    }

    @Test
    public void ratePromptComesAfterASaveAndDaysAndStopsOnNoThanks() throws Exception {
        Host.file(Host.lay(null, "WhatsApp/Media/.Statuses"), "a.jpg", 1000);
        MainActivity activity = start();
        Host.answerPermission(activity, true);
        // Clicks every save button that is shown; with one status laid, exactly one save happens.
        for (View view : Host.views(activity.getWindow().getDecorView())) {
            if (view.getId() == R.id.iv_save && view.isShown()) {
                view.performClick();
            }
        }
        Host.settle();
        for (int i = 0; i < 5; i++) {
            // Five more launches with no time passed: a save alone is not enough for the prompt.
            assertFalse(ratePromptShown(start()));
        }
        // Three days later, the next launch shows the prompt.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        activity = start();
        assertTrue(ratePromptShown(activity));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertFalse(ratePromptShown(start()));
    }

    @Test
    public void outsideEeaAdsLoadAndTheInterstitialLoadsUntilItCanShow() throws Exception {
        // Outside the EEA, ads load at start without a consent step.
        consent.setRequestLocationInEeaOrUnknown(false);
        MainActivity activity = start();
        assertTrue(((PublisherAdView) activity.findViewById(R.id.ad_view)).isLoading());
        assertEquals(2, failedLoads(2)); // the banner and the interstitial, offline
        activity.maybeShowInterstitial(100); // nothing loading: loads again
        activity.maybeShowInterstitial(100); // loading: neither shows nor loads
        // Only three failures can arrive, because the second call loaded nothing. failedLoads(4)
        // therefore polls for its full time and returns 3.
        assertEquals(3, failedLoads(4));
        activity.maybeShowInterstitial(100); // load failed, none shown yet: loads again
        assertEquals(4, failedLoads(4));
    }

    private static MainActivity start() throws Exception {
        // Each call starts a new activity; earlier ones are not torn down here.
        return (MainActivity) Host.start().get();
    }

    private static android.view.MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static boolean ratePromptShown(Activity activity) {
        // The prompt is detected by its title appearing anywhere in the described screen.
        return Host.describe(activity).contains(activity.getString(R.string.rate_prompt_title));
    }

    /** Failed ad loads logged so far, waiting (up to some seconds) for the given number. */
    private static long failedLoads(long expected) throws Exception {
        // The count is taken from the whole log each round, not added up, so it includes failures
        // logged before this call.
        long count = 0;
        for (int i = 0; i < 50 && count < expected; i++) {
            // Idling ten minutes of looper time runs the posted ad callbacks, and the real 200 ms
            // sleep gives background load threads time to finish. Fifty rounds cap the wait at
            // about ten seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            Thread.sleep(200);
            count = ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Ad failed to load")).count();
        }
        return count;
    }
}
