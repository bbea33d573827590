// Stands in for the GMA ad web view that OverlayLaunchTask takes its Context from (the real 19.0.1 zzamt is an unrelated package-private Runnable).
package unnamed;

import android.content.Context;

public class zzamt {
    private final Context context;

    public zzamt(Context context) {
        this.context = context;
    }

    public static Context b(zzamt webView) {
        return webView.context;
    }
}
