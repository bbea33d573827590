package unnamed;

public final class AssetLoadFailureHandler implements AsyncFallback {
    public final Object value;

    public AssetLoadFailureHandler(Object value) {
        this.value = value;
    }

    /**
     * Logs the failure, then recovers with an already-completed result holding the stored value.
     * The failure must be an Exception, or the cast throws.
     */
    @Override
    public final FutureResult recoverFromFailure(Object failure) {
        Object fallbackValue = this.value;
        AdLog.error("Error during loading assets.", (Exception) failure);
        FutureResult result = FutureResults.immediate(fallbackValue);
        return result;
    }
}
