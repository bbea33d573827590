package com.evlelix.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.SelectableAdapter;

/** The host's part, shared by the launcher and the tests: storage, start, permission, screen. */
public final class Host {

    /** Copies the files of a folder into the emulated storage at the given relative path. */
    public static File lay(File from, String to) throws Exception {
        // Relative to the emulated external storage, where the app looks for statuses and saved
        // files.
        File dir = new File(Environment.getExternalStorageDirectory(), to);
        dir.mkdirs();
        // A null or empty source folder just leaves the target folder created and empty.
        File[] files = from == null ? null : from.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return dir;
    }

    /** Writes a small file and returns it; its time decides its place in the newest-first lists. */
    public static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        // Set after the write, because writing updates the modification time.
        file.setLastModified(modified);
        return file;
    }

    /** Starts the manifest's launcher activity as the phone's launcher would. */
    public static ActivityController<Activity> start() throws Exception {
        // FileProvider caches its roots statically, but every test has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        ActivityController<Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Lets loads started during setup post their results.
        settle();
        return controller;
    }

    /** Answers the app's last permission request as a user tapping Allow (or Deny) would. */
    public static void answerPermission(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // All zeros means granted (PERMISSION_GRANTED is 0). -1 is PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            // The grant also goes to the application, so later permission checks agree with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Runs the main looper until the background work posted back to it has ended. */
    public static void settle() {
        // 15 rounds of 20 ms give io-thread jobs about 300 ms to post back. Slower work is not
        // waited for.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file names in the list that is on screen. */
    public static List<String> visibleItems(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView())) {
            // Pages kept beside the current one also hold attached lists. The visible-rect check
            // picks the one on screen.
            if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())
                    && ((RecyclerView) view).getAdapter() instanceof SelectableAdapter) {
                ((SelectableAdapter<?>) ((RecyclerView) view).getAdapter()).getItems().forEach(item -> names.add(item.getName()));
            }
        }
        return names;
    }

    /** The view with the given id in a list item of the list on screen. */
    public static View item(Activity activity, int position, int id) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) {
                // Throws NullPointerException if the position has no laid-out holder. Only the
                // first visible list is searched.
                return ((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            }
        }
        throw new AssertionError("no list on screen");
    }

    /** Taps, or long-presses, a list item on screen. */
    public static void click(Activity activity, int position, boolean longPress) {
        View view = item(activity, position, R.id.item_layout);
        // Fails when no listener handled the click.
        if (!(longPress ? view.performLongClick() : view.performClick())) {
            throw new AssertionError("item " + position + " did not take the click");
        }
        settle();
    }

    /** Taps a tab and runs the pager's scroll to its end (the host draws no frames). */
    public static void tab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).view.performClick();
        // Runs the tab's posted work and scroll animation on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // With no frames drawn, the scroller only advances here. The second call finishes what the
        // first started.
        pager.computeScroll();
        pager.computeScroll();
        settle();
    }

    /** What the screen shows: toolbar title, tabs, list, dialog and toast. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("toolbar: ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle()).append('\n');
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Screens without a tab layout list no tabs.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            out.append("tab ").append(i).append(": ").append(tabs.getTabAt(i).getText())
                    .append(tabs.getSelectedTabPosition() == i ? " (selected)" : "").append('\n');
        }
        out.append("list: ").append(visibleItems(activity)).append('\n');
        // The latest dialog may already be closed, so only a showing one is described.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:");
            for (View view : views(dialog.getWindow().getDecorView())) {
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    out.append(" [").append(((TextView) view).getText()).append(']');
                }
            }
            out.append('\n');
        }
        // The latest toast is reported even after it would have left the screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out has zero size, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Breadth-first. Children are appended while the loop runs, so the size is read again on
        // each round.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    all.add(group.getChildAt(j));
                }
            }
        }
        return all;
    }
}
