/*
 * Abstract source of Event flows that also supplies a connector and builds engines from a config
 * and engine options.
 */
package unnamed;

public abstract class AbstractTaskProvider implements SourceProvider<Event> {
   public abstract Connector getConnector();

   public abstract Engine createEngine(Config config, EngineOptions options);

   @Override
   public abstract Flow<Event> getSource();
}
