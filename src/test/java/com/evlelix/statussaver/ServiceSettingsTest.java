/*
 * Runs StatusSaverService against a real statuses folder and follows each notification back into
 * MainActivity. The service is built from the intent MainActivity starts. drop() adds files the
 * way WhatsApp finishes them, and openedTab() polls for notification 3, checks its text, fires its
 * content intent and reports the page shown. The settings screen, opened from the drawer, turns
 * auto-save on and later turns both switches off. After each switch change the test hands the next
 * started service intent to the same ServiceController, with start ids 1, 2 and 3.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;
import com.evlelix.statussaver.ui.service.StatusSaverService;
import com.evlelix.statussaver.ui.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The new-status service, its notifications, auto-save and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric records posted notifications here, and openedTab() reads them by id.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private File statuses;

    @Test
    public void serviceNotifiesSavesAndStopsFromSettings() throws Exception {
        // Granted up front, so MainActivity starts the service without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        statuses = Host.lay(null, "WhatsApp/Media/.Statuses");
        ActivityController<Activity> main = Host.start();
        ServiceController<StatusSaverService> service =
                Robolectric.buildService(StatusSaverService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        drop("photo.jpg", new byte[] {1});
        // A new image opens the Images tab (0) and a new video opens the Videos tab (1).
        assertEquals(0, openedTab(main, R.string.notify_new_status_image));
        drop("clip.mp4", new byte[] {2});
        assertEquals(1, openedTab(main, R.string.notify_new_status_video));

        Activity activity = main.get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        ((MainActivity) activity).onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        SwitchCompat notify = settings.findViewById(R.id.switch_notification);
        SwitchCompat autoSave = settings.findViewById(R.id.switch_auto_save);
        assertTrue(notify.isChecked());
        // By default notifications are on and auto-save is off.
        assertFalse(autoSave.isChecked());

        autoSave.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        byte[] bytes = new byte[100_000];
        // The fixed seed gives the same 100,000 bytes on every run.
        new Random(7).nextBytes(bytes);
        // A text file is no status, so only saved.jpg may be copied, and the notification switches
        // to the auto-save text and tab 2.
        drop("note.txt", bytes);
        drop("saved.jpg", bytes);
        assertEquals(2, openedTab(main, R.string.notify_new_statuses_auto_save));
        File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaverImageVideo");
        assertArrayEquals(new String[] {"saved.jpg"}, saved.list());
        assertArrayEquals(bytes, Files.readAllBytes(new File(saved, "saved.jpg").toPath()));
        // The page now shown lists the auto-saved copy.
        assertTrue(Host.visibleItems(activity).contains("saved.jpg"));

        notify.performClick();
        autoSave.performClick();
        assertFalse(settings.isNotificationEnabled() || settings.isAutoSaveEnabled());
        // Skips the start from the notification switch and feeds the one from the auto-save
        // switch.
        shadowOf(app).getNextStartedService();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        // With both features off, the service stops itself on that start.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** Moves a finished file into the status folder, as WhatsApp does. */
    private void drop(String name, byte[] bytes) throws Exception {
        File staged = new File(statuses.getParentFile(), name);
        Files.write(staged.toPath(), bytes);
        // Writing beside the folder and then moving the file makes it appear complete in one step,
        // so the service never sees a partly written file.
        Files.move(staged.toPath(), new File(statuses, name).toPath());
    }

    /** Waits for notification 3, checks its text, taps it and returns the page MainActivity shows. */
    private int openedTab(ActivityController<Activity> main, int text) throws Exception {
        Notification notification = null;
        // Up to 400 rounds of 25 ms, about ten seconds; idling the main looper each time lets the
        // service post its notification.
        for (int i = 0; i < 400 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            notification = shadowOf(notifications).getNotification(3);
        }
        assertEquals(app.getString(text), String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Cancelled so the next wait finds a new notification and not this one.
        notifications.cancel(3);
        notification.contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivers the tapped intent to the running MainActivity instead of starting a new one;
        // the tab it selects is then read from the pager.
        main.newIntent(intent);
        Host.settle();
        return ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem();
    }
}
