/*
 * Runnable that calls AdRuntime.ensureLoaded and then launches the overlay described by the stored
 * parcel, using the stored web view's context.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;


public final class OverlayLaunchTask implements Runnable {
    public final AdWebView webView;
    public final AdOverlayInfoParcel overlayInfo;

    public OverlayLaunchTask(
            AdWebView adWebView, AdOverlayInfoParcel adOverlayInfoParcel) {
        this.webView = adWebView;
        this.overlayInfo = adOverlayInfoParcel;
    }

    @Override
    public final void run() {
        AdRuntime.ensureLoaded();
        OverlayLauncher.launch(this.webView.getContext(), this.overlayInfo, true);
    }
}
