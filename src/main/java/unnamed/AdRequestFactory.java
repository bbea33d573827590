/*
 * Dagger factory that builds an AdRequest from the current values of three providers: a String, a
 * RetryConfig and an AdSession.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdRequestFactory
        implements Factory {
    private final Provider<String> urlProvider;
    private final Provider<RetryConfig> responseProvider;
    private final Provider<AdSession> sessionProvider;

    public AdRequestFactory(Provider<String> urlProvider, Provider<RetryConfig> responseProvider, Provider<AdSession> sessionProvider) {
        this.urlProvider = urlProvider;
        this.responseProvider = responseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AdRequestFactory create(Provider<String> urlProvider, Provider<RetryConfig> responseProvider, Provider<AdSession> sessionProvider) {
        return new AdRequestFactory(urlProvider,
                responseProvider,
                sessionProvider);
    }

    /**
     * Each call asks every provider again and returns a new AdRequest, so nothing is cached
     * between calls.
     */
    @Override
    public final Object get() {
        return new AdRequest(
                urlProvider.get(),
                responseProvider.get(),
                sessionProvider.get());
    }
}
