package unnamed;

public final class AdRequestFactory
        implements InstanceFactory {
    private final ValueProvider<String> urlProvider;
    private final ValueProvider<RetryConfig> responseProvider;
    private final ValueProvider<AdSession> sessionProvider;

    public AdRequestFactory(ValueProvider<String> urlProvider, ValueProvider<RetryConfig> responseProvider, ValueProvider<AdSession> sessionProvider) {
        this.urlProvider = urlProvider;
        this.responseProvider = responseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AdRequestFactory create(ValueProvider<String> urlProvider, ValueProvider<RetryConfig> responseProvider, ValueProvider<AdSession> sessionProvider) {
        return new AdRequestFactory(urlProvider,
                responseProvider,
                sessionProvider);
    }

    /**
     * Builds a new AdRequest on each call, reading the providers in the order URL, retry config,
     * session. create() is equivalent to calling the constructor.
     */
    @Override
    public final Object get() {
        return new AdRequest(
                urlProvider.get(),
                responseProvider.get(),
                sessionProvider.get());
    }
}
