package com.evlelix.statussaver;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on a status folder given as -Dstatuses=DIR (see README), allows the storage
 * permission when asked, prints the screen and writes target/screenshot.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        String statuses = System.getProperty("statuses");
        // Without -Dstatuses the property is null, and null goes to lay as it does in the tests.
        Host.lay(statuses == null ? null : new File(statuses), "WhatsApp/Media/.Statuses");
        Activity activity = Host.start().get();
        // Answers only when the activity actually asked; otherwise there is no request to answer.
        if (org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission() != null) {
            Host.answerPermission(activity, true);
        }
        System.out.print(Host.describe(activity));
        // A relative path, so it is resolved against the working directory of the run.
        Host.screenshot(activity, new File("target/screenshot.png"));
        System.out.println("screenshot: target/screenshot.png");
    }
}
