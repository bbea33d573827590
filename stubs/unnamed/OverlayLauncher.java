// Stands in for GMA's overlay launcher: starts the ads SDK's AdActivity for the overlay's URL.
package unnamed;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayLauncher {
    private OverlayLauncher() {
    }

    public static void launch(Context context, AdOverlayInfoParcel overlayInfo, boolean newTask) {
        Intent intent = new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("url", overlayInfo.url);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
