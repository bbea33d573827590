/*
 * Dagger factory that builds a new ContextProviderResult on every get call from the current values
 * of four providers: the context, a ClockSource, an EventStoreConfig and a RetryConfig.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
  public final Provider<Context> contextProvider;
  /**
   * Supplies the ClockSource, passed second to ContextProviderResult.
   */
  public final Provider<ClockSource> schedulerProvider;
  public final Provider<EventStoreConfig> storeProvider;
  /**
   * Supplies the RetryConfig, passed last to ContextProviderResult.
   */
  public final Provider<RetryConfig> clockProvider;

  public ServiceFactory(Provider<Context> contextProvider, Provider<ClockSource> schedulerProvider, Provider<EventStoreConfig> storeProvider, Provider<RetryConfig> clockProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  public static ServiceFactory create(Provider<Context> contextProvider, Provider<ClockSource> schedulerProvider, Provider<EventStoreConfig> storeProvider, Provider<RetryConfig> clockProvider) {
    return new ServiceFactory(contextProvider, schedulerProvider, storeProvider, clockProvider);
  }

  @Override
  public final Object get() {
    // Each provider is read again on every call, so this factory caches no instance.
    return new ContextProviderResult(this.contextProvider.get(), this.schedulerProvider.get(), this.storeProvider.get(), this.clockProvider.get());
  }
}
