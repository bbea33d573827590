/*
 * Covers the third tab, which lists files in StatusSaverImageVideo. open() writes the saved files
 * with falling timestamps, puts one status in the statuses folder, grants storage directly instead
 * of through the prompt, starts MainActivity and switches to tab 2. Tests click items to get the
 * item dialog, whose buttons delete, repost, share or set as, and use selection with the toolbar's
 * delete. model() reaches a page's view model through its fragment to check which lists stay
 * observed while their page is away. close() ends the activity after each test.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.MediaViewModel;
import unnamed.SavedViewModel;

/** The Saved tab lists the saved statuses; its dialog and selection act on them. */
@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {

    private final File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaverImageVideo");
    private ActivityController<Activity> controller;
    private Activity activity;

    private void open(String status, String... newestFirst) throws Exception {
        for (int i = 0; i < newestFirst.length; i++) {
            // The first name is the newest and each later one is a minute older.
            Host.file(saved, newestFirst[i], 1_600_000_000_000L - i * 60_000L);
        }
        // A status file kept apart from the saved files, so it can be saved during the test.
        Host.file(Host.lay(null, "WhatsApp/Media/.Statuses"), status, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Host.start();
        activity = controller.get();
        Host.tab(activity, 2);
    }

    /** Ends the activity so its view models leave the shared event bus. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }


    /** The view model of a page; a page off screen has no view, so nothing observes it. */
    private <T extends ViewModel> T model(int page, Class<T> type) {
        // Pager fragments are tagged "android:switcher:<pager id>:<position>", so this finds the
        // fragment for a page and asks its provider for the view model.
        return ViewModelProviders.of(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page)).get(type);
    }

    private TextView button(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void tap(int id) {
        button(id).performClick();
        Host.settle();
    }

    @Test
    public void listsDeletesAndTakesNewlySavedStatuses() throws Exception {
        open("s.jpg", "b.mp4", "c.jpg", "a.jpg");
        // s.jpg exists only as a status, so the tab lists just the three saved files, newest
        // first.
        assertEquals(List.of("b.mp4", "c.jpg", "a.jpg"), Host.visibleItems(activity));
        Host.click(activity, 0, false);
        assertEquals("Play", button(R.id.btnView).getText().toString());
        // A video's dialog offers Play and hides set as.
        assertEquals(View.GONE, button(R.id.btnSetAs).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        Host.click(activity, 2, false);
        assertEquals("View", button(R.id.btnView).getText().toString());
        assertEquals(View.VISIBLE, button(R.id.btnSetAs).getVisibility());
        tap(R.id.btnDelete);
        assertFalse(new File(saved, "a.jpg").exists());
        assertEquals("Status deleted", ShadowToast.getTextOfLatestToast());
        // Deleting through the dialog removes the file and drops it from the list without
        // reopening the tab.
        assertEquals(List.of("b.mp4", "c.jpg"), Host.visibleItems(activity));

        Host.tab(activity, 0);
        // With tab 0 shown, the Saved page is not next to it and has no view, so nothing observes
        // its results.
        assertFalse(model(2, SavedViewModel.class).getResults().hasObservers());
        Host.item(activity, 0, R.id.iv_save).performClick();
        Host.settle();
        Host.tab(activity, 2);
        // Now the images page is away and unobserved in turn.
        assertFalse(model(0, MediaViewModel.class).getMediaListState().hasObservers());
        // The copy of s.jpg made while the Saved page was away appears first when the tab is shown
        // again, so the list is reloaded.
        assertEquals(List.of("s.jpg", "b.mp4", "c.jpg"), Host.visibleItems(activity));

        Host.click(activity, 1, true);
        // Selects b.mp4 and c.jpg, the two files below s.jpg.
        Host.click(activity, 2, false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        Host.settle();
        // Only the unselected s.jpg is left on disk and in the list.
        assertEquals(List.of("s.jpg"), List.of(saved.list()));
        assertEquals(List.of("s.jpg"), Host.visibleItems(activity));

        Host.click(activity, 0, false);
        tap(R.id.btnDelete);
        Host.tab(activity, 0);
        // Deleting the saved copy leaves the status itself, so the images tab still lists s.jpg.
        assertEquals(List.of("s.jpg"), Host.visibleItems(activity));
    }

    /** The Saved page stays attached beside the videos page: the copy joins it without a reload. */
    @Test
    public void videoSavedBesideTheTabJoinsItsList() throws Exception {
        // The status is a video here, so it is saved from tab 1, the page beside the Saved tab.
        open("v.mp4", "a.jpg");
        Host.tab(activity, 1);
        Host.item(activity, 0, R.id.iv_save).performClick();
        Host.settle();
        Host.tab(activity, 2);
        assertEquals(List.of("v.mp4", "a.jpg"), Host.visibleItems(activity));
    }

    @Test
    public void dialogRepostsSharesAndSetsTheFileAs() throws Exception {
        open("s.jpg", "a.jpg");
        Host.click(activity, 0, false);
        tap(R.id.btnRepost);
        Intent repost = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", repost.getPackage());
        // Repost targets the WhatsApp package with a content uri for the saved copy, not for the
        // status.
        assertEquals("content://com.evlelix.statussaver.provider/external/StatusSaverImageVideo/a.jpg",
                repost.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        Host.click(activity, 0, false);
        tap(R.id.btnShare);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing goes through a chooser with the image MIME type.
        assertEquals("image/*", share.getType());

        Host.click(activity, 0, false);
        tap(R.id.btnSetAs);
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set as uses the same content uri as repost, and none of the three actions removes the
        // file.
        assertEquals(repost.getParcelableExtra(Intent.EXTRA_STREAM), setAs.getData());
        assertTrue(new File(saved, "a.jpg").exists());
    }
}
