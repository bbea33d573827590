/*
 * On an ad impression, sends an "onSdkImpression" event with an empty parameter map to the
 * session's web view. It prefers the primary view and falls back to the secondary one. Nothing is
 * sent when the session has no ad container, when neither web view exists, or when the session
 * checker reports inactive.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class ImpressionListener implements ImpressionObserver {
    public final AdSession adSession;

    public final SessionChecker sessionChecker;

    public ImpressionListener(AdSession adSession, SessionChecker sessionChecker) {
        this.adSession = adSession;
        this.sessionChecker = sessionChecker;
    }

    @Override
    public final void onAdImpression() {
        if (this.adSession.getAdContainer() != null) {
            AdWebView primary = this.adSession.getPrimaryWebView();
            AdWebView fallback = this.adSession.getSecondaryWebView();
            if (primary == null) {
                if (fallback != null) {
                    primary = fallback;
                } else {
                    primary = null;
                }
            }
            if (this.sessionChecker.isActive() && primary != null) {
                primary.dispatchEvent("onSdkImpression", new ArrayMap<>());
            }
        }
    }
}
