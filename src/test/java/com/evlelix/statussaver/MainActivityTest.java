/*
 * Starts MainActivity on a statuses folder holding two images and one video, then grants storage.
 * It checks the described screen: the Images tab is selected, only the .jpg files are listed, and
 * the file stamped 3000 (b.jpg) comes before the one stamped 2000 (a.jpg).
 */
package com.evlelix.statussaver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher activity opens on the images tab of WhatsApp's statuses, with the three tabs. */
    @Test
    public void startsOnTheStatusTabs() throws Exception {
        File statuses = Host.lay(null, "WhatsApp/Media/.Statuses");
        Host.file(statuses, "a.jpg", 2000);
        Host.file(statuses, "b.jpg", 3000);
        // The video must not appear on the images list.
        Host.file(statuses, "c.mp4", 1000);
        Activity activity = Host.start().get();
        Host.answerPermission(activity, true);

        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("toolbar: Statuses\ntab 0: Images (selected)\ntab 1: Videos\ntab 2: Saved\n"
                + "list: [b.jpg, a.jpg]\n", Host.describe(activity));
    }
}
