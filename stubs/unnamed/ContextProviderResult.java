// Stands in for the product of ServiceFactory (not identifiable): it holds the four provided values.
package unnamed;

import android.content.Context;

public class ContextProviderResult {
    public final Context context;
    public final ClockSource clock;
    public final EventStoreConfig eventStore;
    public final RetryConfig retryConfig;

    public ContextProviderResult(Context context, ClockSource clock, EventStoreConfig eventStore, RetryConfig retryConfig) {
        this.context = context;
        this.clock = clock;
        this.eventStore = eventStore;
        this.retryConfig = retryConfig;
    }
}
