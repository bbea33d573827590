/*
 * Robolectric tests drive the status lists end to end. Each test lays files under storage folders
 * through Host, starts the activity with start(), and answers or grants the storage permission. It
 * then reads back the file names Host reports as visible, or checks for a shown text. Every
 * controller that start() creates is kept in started so close() can tear it down after the test.
 * pick() and grant() call Host.settle() after acting so the assertions see the updated screen.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The images and videos tabs list the statuses of the source picked in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {

    /**
     * Granted together, and given the same rationale answer together, wherever these tests handle
     * the storage permission.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final List<ActivityController<Activity>> started = new ArrayList<>();

    private Activity start() throws Exception {
        started.add(Host.start());
        // Returns the activity of the controller just added; the controller itself stays in
        // started for close().
        return started.get(started.size() - 1).get();
    }

    /** Ends the activities so their view models leave the shared event bus. */
    @After
    public void close() {
        // Walks every activity started in the test through pause, stop and destroy, including the
        // second one a test may open.
        started.forEach(controller -> controller.pause().stop().destroy());
    }

    /**
     * Selects a drawer source by menu id, as a tap on its item would; flag 0 asks for no extra
     * menu behaviour.
     */
    private static void pick(Activity activity, int source) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(source, 0);
        Host.settle();
    }

    /**
     * True only when a TextView with exactly this text is shown and has some area on screen; a
     * view that is merely in the hierarchy but hidden or clipped away does not count.
     */
    private static boolean shows(View root, String text) {
        for (View view : Host.views(root)) {
            if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                    && text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog or the cast
     * fails.
     */
    private static void grant() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /**
     * Sets what the package manager answers when asked whether to show a rationale; true leads to
     * the explanation dialog, false stands for "don't ask again".
     */
    private static void rationale(boolean show) {
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    @Test
    public void listsImagesAndVideosOfThePickedSource() throws Exception {
        File statuses = Host.lay(null, "WhatsApp/Media/.Statuses");
        Host.file(statuses, "old.jpg", 1000);
        Host.file(statuses, "new.png", 3000);
        Host.file(statuses, "clip.mp4", 2000);
        Host.file(statuses, ".nomedia", 4000);
        // The expected lists leave out the .nomedia file and kept.jpg, which also sits in
        // StatusSaverImageVideo; new.png (3000) comes before old.jpg (1000).
        Host.file(statuses, "kept.jpg", 5000);
        Host.file(Host.lay(null, "StatusSaverImageVideo"), "kept.jpg", 5000);
        Host.file(Host.lay(null, "WhatsApp Business/Media/.Statuses"), "shop.jpg", 1000);
        Activity activity = start();
        Host.answerPermission(activity, true);
        assertEquals(List.of("new.png", "old.jpg"), Host.visibleItems(activity));

        // Tab 1 holds the videos, so only clip.mp4 remains.
        Host.tab(activity, 1);
        assertEquals(List.of("clip.mp4"), Host.visibleItems(activity));

        // Switching the drawer source replaces the list with the business folder's single file.
        pick(activity, R.id.nav_business_statuses);
        assertEquals(List.of("shop.jpg"), Host.visibleItems(activity));
    }

    @Test
    public void emptyListsSayWhy() throws Exception {
        Host.file(Host.lay(null, "WhatsApp/Media/.Statuses"), ".nomedia", 1000);
        // Permissions are granted up front, so no request needs answering; the folder holds only
        // .nomedia, so the list starts empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity activity = start();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.empty_statuses)));

        pick(activity, R.id.nav_gb_statuses);
        // The GB source has no folder laid out, so its empty list shows the not-installed text
        // instead, and no toast appears.
        assertTrue(shows(activity.getWindow().getDecorView(), "GB WhatsApp is not installed"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalsExplainThenLeadToTheSettings() throws Exception {
        Host.file(Host.lay(null, "WhatsApp/Media/.Statuses"), "a.jpg", 1000);
        Activity activity = start();
        rationale(true);
        // Refusing while a rationale is allowed keeps the list empty and opens the explanation
        // dialog.
        Host.answerPermission(activity, false);
        assertEquals(List.of(), Host.visibleItems(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.dialog_need_storage_permission_title)));

        // Grant asks again; "don't ask again" then leaves only the settings page.
        grant();
        rationale(false);
        // A second refusal without a rationale ends in a toast rather than another dialog.
        Host.answerPermission(activity, false);
        assertEquals(activity.getString(R.string.unable_to_get_permission), ShadowToast.getTextOfLatestToast());

        Activity reopened = start();
        // Drops intents already recorded, so the next one read is the settings intent.
        shadowOf(reopened).clearNextStartedActivities();
        // With the rationale still false, the dialog's positive button opens the app's details
        // settings for a result instead of requesting again.
        grant();
        Intent settings = shadowOf(reopened).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The result is RESULT_CANCELED, yet the list loads a.jpg, so the outcome follows the
        // granted permission, not the result code.
        shadowOf(reopened).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Host.settle();
        assertEquals(List.of("a.jpg"), Host.visibleItems(reopened));
    }
}
