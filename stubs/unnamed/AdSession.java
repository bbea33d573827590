// Stands in for the GMA ad-SDK internal ad session (its container and its two web views).
package unnamed;

public class AdSession {
    private final Object adContainer;
    private final AdWebView primaryWebView;
    private final AdWebView secondaryWebView;

    public AdSession(Object adContainer, AdWebView primaryWebView, AdWebView secondaryWebView) {
        this.adContainer = adContainer;
        this.primaryWebView = primaryWebView;
        this.secondaryWebView = secondaryWebView;
    }

    public Object getAdContainer() {
        return adContainer;
    }

    public AdWebView getPrimaryWebView() {
        return primaryWebView;
    }

    public AdWebView getSecondaryWebView() {
        return secondaryWebView;
    }
}
