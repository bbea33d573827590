/*
 * Covers saving from the images list of the statuses folder. open() lays files newest first,
 * starts MainActivity and grants storage, and close() ends the activity after each test. A
 * status's own save button copies it, while a long click starts selection and the selection count
 * shows as the action bar title. Toolbar items then share or save everything selected. Saved
 * copies land in StatusSaverImageVideo and, as the assertions show, leave the images list; a file
 * already there is not overwritten.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Saving statuses from the images list, one from its button or several selected. */
@RunWith(RobolectricTestRunner.class)
public class SaveStatusesTest {

    private final File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaverImageVideo");
    private File statuses;
    /**
     * Kept so close() can pause, stop and destroy the same activity the test drove.
     */
    private ActivityController<Activity> controller;
    private Activity activity;

    private void open(String... names) throws Exception {
        statuses = Host.lay(null, "WhatsApp/Media/.Statuses");
        for (int i = 0; i < names.length; i++) {
            // Each name is stamped a minute older than the one before, so the list shows the names
            // in the order given.
            Host.file(statuses, names[i], 1_600_000_000_000L - i * 60_000L);
        }
        controller = Host.start();
        activity = controller.get();
        Host.answerPermission(activity, true);
    }

    /** Ends the activity, so its view models leave the shared event bus. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }


    private void menu(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Checked first, so a test fails if the current mode does not show the item, not only if
        // its action fails.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        Host.settle();
    }

    private ActionBar bar() {
        return ((AppCompatActivity) activity).getSupportActionBar();
    }

    private boolean upArrow() {
        // The up arrow shows only while selection mode is on.
        return (bar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void savesOneFromItsButtonSharesAndSavesSelected() throws Exception {
        open("a.jpg", "b.jpg", "c.jpg");
        Host.item(activity, 0, R.id.iv_save).performClick();
        Host.settle();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Saving a.jpg from its button removes it from the list, leaving b.jpg and c.jpg.
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), Host.visibleItems(activity));
        // The copy must match the status byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(statuses, "a.jpg").toPath()),
                Files.readAllBytes(new File(saved, "a.jpg").toPath()));

        // The long click on b.jpg starts selection and the plain click adds c.jpg, so the title
        // counts 2.
        Host.click(activity, 0, true);
        Host.click(activity, 1, false);
        assertEquals("2", bar().getTitle());
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Several files go out as one ACTION_SEND_MULTIPLE inside a chooser, with content uris
        // rather than file paths.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        // Sharing ends selection mode.
        assertFalse(upArrow());

        Host.click(activity, 0, true);
        Host.click(activity, 1, false);
        menu(R.id.action_save);
        assertEquals("Images saved", ShadowToast.getTextOfLatestToast());
        // b.jpg and c.jpg join the a.jpg saved earlier, and the images list ends empty.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), sorted(saved.list()));
        assertEquals(0, Host.visibleItems(activity).size());
    }

    @Test
    public void savingWhatIsAlreadySavedSaysSoAndCopiesNothing() throws Exception {
        open("a.jpg", "b.jpg");
        saved.mkdirs();
        // A file of the same name with different bytes is already in the folder.
        Files.write(new File(saved, "a.jpg").toPath(), "earlier copy".getBytes());
        Host.item(activity, 0, R.id.iv_save).performClick();
        Host.settle();
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());

        Host.click(activity, 0, true);
        menu(R.id.action_save);
        // The multi-save reports that every selected file is already saved, instead of copying any
        // of them.
        assertEquals("All selected statuses are already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.jpg"), sorted(saved.list()));
        // The earlier copy keeps its own content.
        assertEquals("earlier copy", new String(Files.readAllBytes(new File(saved, "a.jpg").toPath())));
    }

    @Test
    public void selectAllThenUpArrowClearsTheSelection() throws Exception {
        open("a.jpg", "b.jpg");
        Host.click(activity, 1, true);
        assertTrue(upArrow());
        menu(R.id.action_select_all);
        assertEquals("2", bar().getTitle());
        // While selection is on, the toolbar's navigation button is its ImageButton; clicking it
        // leaves selection.
        for (View view : Host.views(activity.findViewById(R.id.toolbar))) {
            if (view instanceof ImageButton) {
                view.performClick();
            }
        }
        Host.settle();
        assertFalse(upArrow());
        assertEquals("Statuses", bar().getTitle());
        assertEquals(View.GONE, Host.item(activity, 0, R.id.multi_select_layout).getVisibility());
        assertEquals(View.GONE, Host.item(activity, 1, R.id.multi_select_layout).getVisibility());
        // Leaving selection clears every item's mark, puts the Statuses title back and hides the
        // save item.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save).isVisible());
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        // File.list gives no fixed order, so names are sorted naturally before comparison.
        list.sort(null);
        return list;
    }
}
