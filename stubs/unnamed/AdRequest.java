// Stands in for the GMA ad-SDK internal ad request that AdRequestFactory builds.
package unnamed;

public class AdRequest {
    private final String url;
    private final RetryConfig retryConfig;
    private final AdSession session;

    public AdRequest(String url, RetryConfig retryConfig, AdSession session) {
        this.url = url;
        this.retryConfig = retryConfig;
        this.session = session;
    }

    public String getUrl() {
        return url;
    }

    public RetryConfig getRetryConfig() {
        return retryConfig;
    }

    public AdSession getSession() {
        return session;
    }
}
