/*
 * Drives the detail viewer the way a user reaches it. open() lays status files with falling
 * timestamps, starts MainActivity and grants storage. A list click records an intent, which
 * openDetail() passes through a Parcel before building MediaDetailActivity from it. The started
 * list holds the main controller first and the detail controller second. Helpers then swipe pages,
 * find the page actually on screen, tap the toolbar actions and read back the intent each action
 * started. One test works from the statuses folder and the other from the Saved tab.
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;
import com.evlelix.statussaver.ui.detail.MediaDetailActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ItemStatusDetailBinding;

/** The detail viewer opened from a list. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Folder that saved copies are written to; the tests read it back to check saves and deletes.
     */
    private final File saved = new File(root, "StatusSaverImageVideo");
    /**
     * Filled in start order, so index 0 is MainActivity and index 1 is the detail screen; close()
     * ends both.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Activity main;
    private MediaDetailActivity detail;

    private void open(String folder, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            // The first name gets 1_600_000_000_000 and each later one is a minute older, so the
            // list shows names in the order given.
            Host.file(new File(root, folder), names[i], 1_600_000_000_000L - i * 60_000L);
        }
        started.add(Host.start());
        main = started.get(0).get();
        Host.answerPermission(main, true);
    }

    /** Ends the activities, so their view models leave the shared event bus. */
    @After
    public void close() {
        started.forEach(controller -> controller.pause().stop().destroy());
    }

    /** Starts the detail screen with a copy of the intent, parcelled as the system delivers it. */
    private void openDetail(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start, so createFromParcel reads the intent that was just written rather
        // than nothing.
        parcel.setDataPosition(0);
        started.add(Robolectric.buildActivity(MediaDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup());
        detail = (MediaDetailActivity) started.get(1).get();
        // Drops anything started while the detail screen was set up, so started() only sees
        // intents from the taps that follow.
        shadowOf(detail).clearNextStartedActivities();
        Host.settle();
    }

    private void tap(int id) {
        detail.findViewById(id).performClick();
        Host.settle();
    }

    /** Where a swipe ends (the host draws no frames to run a scroll animation). */
    private void swipe(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        Host.settle();
    }

    private int setAs() {
        return detail.findViewById(R.id.iv_set_as).getVisibility();
    }

    private ItemStatusDetailBinding shown() {
        for (View page : Host.views(detail.findViewById(R.id.view_pager))) {
            // Pages are the ViewPager's direct children, and its kept neighbours exist but have no
            // visible rectangle. The first page that is on screen wins; null means none is on
            // screen.
            if (page.getParent() instanceof ViewPager && page.getGlobalVisibleRect(new Rect())) {
                return DataBindingUtil.getBinding(page);
            }
        }
        return null;
    }

    private Intent started(String action) {
        Intent inner = shadowOf(detail).getNextStartedActivity();
        // Share and set-as arrive wrapped in a chooser whose EXTRA_INTENT is the real request,
        // while repost arrives unwrapped.
        inner = inner.hasExtra(Intent.EXTRA_INTENT) ? inner.getParcelableExtra(Intent.EXTRA_INTENT) : inner;
        assertEquals(action, inner.getAction());
        // ACTION_ATTACH_DATA carries its uri as data and ACTION_SEND carries it in EXTRA_STREAM;
        // either way it must be a content uri.
        Object uri = inner.getData() != null ? inner.getData() : inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().startsWith("content://"));
        return inner;
    }

    @Test
    public void opensAtTheTappedStatusDownloadsSharesRepostsSetsAs() throws Exception {
        open("WhatsApp/Media/.Statuses", "a.jpg", "b.jpg", "c.jpg");
        // Item 1 is b.jpg, the second newest, so the viewer must open on b.jpg rather than on the
        // first page.
        Host.click(main, 1, false);
        openDetail(shadowOf(main).getNextStartedActivity());
        assertEquals("b.jpg", shown().getItem().getName());
        swipe(detail, 2);
        assertEquals("c.jpg", shown().getItem().getName());

        tap(R.id.iv_action);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertEquals("c.jpg", new String(Files.readAllBytes(new File(saved, "c.jpg").toPath())));
        // A second save of the same file must not copy it again: the toast changes and the folder
        // still holds one file.
        tap(R.id.iv_action);
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.list().length);

        tap(R.id.iv_share);
        started(Intent.ACTION_SEND);
        tap(R.id.iv_set_as);
        started(Intent.ACTION_ATTACH_DATA);
        tap(R.id.iv_repost); // the host resolves every intent: as if WhatsApp were installed
        assertEquals("com.whatsapp", started(Intent.ACTION_SEND).getPackage());
        // From here the host starts only registered activities, so the second repost finds no
        // WhatsApp and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.iv_repost);
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void fromSavedTabPlaysVideoAndDeletingBothReloadsTheTab() throws Exception {
        // On the Saved tab a.jpg is newer and comes first, so page 0 is the image and page 1 is
        // the video.
        open("StatusSaverImageVideo", "a.jpg", "b.mp4");
        swipe(main, 2);
        Host.click(main, 0, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnView).performClick();
        // The dialog's view button starts the detail screen for a result; the same intent is used
        // later to deliver that result.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        openDetail(intent);
        assertEquals(View.VISIBLE, setAs());
        swipe(detail, 1);
        // Set as is offered for images only.
        assertEquals(View.GONE, setAs());
        shown().playerLayout.performClick();
        // Tapping the player area adds one player view and hides the play icon.
        assertEquals(1, shown().playerLayout.getChildCount());
        assertEquals(View.GONE, shown().ivPlay.getVisibility());

        tap(R.id.iv_action);
        assertFalse(new File(saved, "b.mp4").exists());
        // Deleting the video on the last page moves the viewer back to the remaining image, where
        // set as shows again.
        assertEquals("a.jpg", shown().getItem().getName());
        assertEquals(View.VISIBLE, setAs());
        tap(R.id.iv_action);
        assertFalse(new File(saved, "a.jpg").exists());
        // Deleting the last remaining file finishes the detail screen.
        assertTrue(detail.isFinishing());

        // The main list still shows both files until the detail screen's result reaches it.
        assertEquals(2, Host.visibleItems(main).size());
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.settle();
        assertEquals(0, Host.visibleItems(main).size());
    }
}
