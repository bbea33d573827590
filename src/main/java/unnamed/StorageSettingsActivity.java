/*
 * Activity that manages storage read and write permission, plus a few boolean settings kept in a
 * private preferences file named "pref". checkStoragePermission either returns true at once,
 * requests both permissions, or shows a rationale dialog whose grant button re-requests them or
 * opens the app's system settings page. Results arrive through onRequestPermissionsResult (code
 * 11) or onActivityResult (code 10), and either path notifies the registered PermissionListener
 * when it detects the grant. Preferences are opened lazily on the first getPref2 call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import com.evlelix.statussaver.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@SuppressLint({"Registered"})
public class StorageSettingsActivity extends AppCompatActivity {
    // May stay null, in which case grants are still detected but nobody is notified.
    public PermissionListener listener;
    // Deferred so that no context call runs during field initialization, before the activity has
    // its base context.
    public final Lazy prefDelegate = LazyKt.lazy(new StorageSettingsActivity.PrefsInitializer());

    // Holds the Kotlin reflection handle for the pref property that prefDelegate backs.
    public static final KProperty[] delegates;
    // Code 10 marks the app-settings round trip, handled in onActivityResult; code 11 marks the
    // runtime prompt, handled in onRequestPermissionsResult.
    private static final int REQUEST_APP_DETAILS = 10;
    private static final int REQUEST_STORAGE_PERMISSION = 11;
    private static final String PREF_NAME = "pref";
    // Set once the permission flow has run, after which denials without a rationale are routed to
    // app settings instead of a direct request.
    private static final String KEY_FIRST_ALL_PERMISSION_DIALOG = "f_permission_dialog";
    private static final String KEY_AUTO_SAVE = "auto_save";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_SAVE = "saved";

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl prefProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StorageSettingsActivity.class), "pref", "getPref()Landroid/content/SharedPreferences;");
        Reflection.property1(prefProperty);
        properties[0] = prefProperty;
        delegates = properties;
        new StorageSettingsActivity.Companion(null);
    }

    public final void setListener(StorageSettingsActivity.PermissionListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public final void setNotification(boolean notification) {
        this.getPref2().edit().putBoolean(KEY_NOTIFICATION, notification).apply();
    }

    public final void setSaved(boolean save) {
        this.getPref2().edit().putBoolean(KEY_SAVE, save).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current permission state matters on return from settings, so resultCode and
        // data are not examined.
        if (requestCode == REQUEST_APP_DETAILS) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                PermissionListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onPermissionGranted();
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because both
            // requests list it first; an empty array is treated as a denial.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onPermissionGranted();
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                this.showPermissionRationale(new RequestPermission());
            } else {
                ShareUtils.INSTANCE.showToast(this, this.getString(R.string.unable_to_get_permission));
            }
        }
    }

    // Returns true without touching the dialog flag when both permissions are held. Otherwise it
    // starts one of three flows and returns false, and the caller learns of a later grant only
    // through PermissionListener.
    public final boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The rationale is not due for at least one permission: on the first run the code asks
            // the system directly, and after that it shows the dialog whose grant button opens app
            // settings.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                if (this.isPermissionDialogShown()) {
                    this.showPermissionRationale(new OpenAppSettingsAction());
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
                }
            } else {
                // Both permissions warrant a rationale, so the dialog explains first and its grant
                // button re-requests them.
                this.showPermissionRationale(new RequestPermission());
            }

            // Set on every call that ends in false, so only the first such call can reach the
            // plain request branch.
            this.markPermissionDialogShown();
            return false;
        }
    }

    public final boolean isAutoSaveEnabled() {
        return this.getPref2().getBoolean(KEY_AUTO_SAVE, false);
    }

    public final boolean isNotificationEnabled() {
        // Notifications default to on, while the other settings default to off.
        return this.getPref2().getBoolean(KEY_NOTIFICATION, true);
    }

    public final boolean isSaved() {
        return this.getPref2().getBoolean(KEY_SAVE, false);
    }

    public final boolean isPermissionDialogShown() {
        return this.getPref2().getBoolean(KEY_FIRST_ALL_PERMISSION_DIALOG, false);
    }

    public final void markPermissionDialogShown() {
        this.getPref2().edit().putBoolean(KEY_FIRST_ALL_PERMISSION_DIALOG, true).apply();
    }

    public final void setAutoSave(boolean save) {
        this.getPref2().edit().putBoolean(KEY_AUTO_SAVE, save).apply();
    }

    // The positive button runs the given action; the negative button has no listener and only
    // dismisses the dialog.
    public final void showPermissionRationale(Function0<Unit> permissionAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.dialog_need_storage_permission_title));
        builder.setMessage(this.getString(R.string.dialog_need_storage_permission_message));
        builder.setPositiveButton(this.getString(R.string.button_grant), new GrantClickListener(permissionAction));
        builder.setNegativeButton(this.getString(R.string.all_cancel), null);
        builder.show();
    }

    public final SharedPreferences getPref2() {
        return (SharedPreferences)this.prefDelegate.getValue();
    }

    // Holds no members; the static block creates one instance and discards it.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    // Notified from onRequestPermissionsResult or from onActivityResult, whichever detects the
    // grant.
    public interface PermissionListener {
        void onPermissionGranted();
    }

    // Runs at most once, through prefDelegate; MODE_PRIVATE limits the file to this app.
    private final class PrefsInitializer extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        @Override
        public final SharedPreferences invoke() {
            return StorageSettingsActivity.this.getSharedPreferences(StorageSettingsActivity.PREF_NAME, Context.MODE_PRIVATE);
        }

        PrefsInitializer() {
            super(0);
        }
    }

    // Uses the same permissions, order and request code as the direct request in
    // checkStoragePermission, so its result reaches the same handler branch.
    private final class RequestPermission extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.requestStoragePermission();
            return Unit.INSTANCE;
        }

        public final void requestStoragePermission() {
            ActivityCompat.requestPermissions(StorageSettingsActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, StorageSettingsActivity.REQUEST_STORAGE_PERMISSION);
        }

        RequestPermission() {
            super(0);
        }
    }

    private final class OpenAppSettingsAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.openAppSettings();
            return Unit.INSTANCE;
        }

        /**
         * Started for result with code 10, so that returning from settings re-checks both
         * permissions in onActivityResult; the toast tells the user what to do on that screen.
         */
        public final void openAppSettings() {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package" URI carrying this app's name selects its own details page.
            intent.setData(Uri.fromParts("package", StorageSettingsActivity.this.getPackageName(), null));
            StorageSettingsActivity.this.startActivityForResult(intent, StorageSettingsActivity.REQUEST_APP_DETAILS);
            ShareUtils shareUtils = ShareUtils.INSTANCE;
            Activity activity = StorageSettingsActivity.this;
            shareUtils.showToast(activity, activity.getString(R.string.all_go_to_permission_to_grant_storage));
        }

        OpenAppSettingsAction() {
            super(0);
        }
    }
}
