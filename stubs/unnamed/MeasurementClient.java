// Stands in for measurement-sdk-api's zzz (the client) with its package-private action base as the inner class Operation.
package unnamed;

public class MeasurementClient {
    private final Service service;

    public MeasurementClient(Service service) {
        this.service = service;
    }

    public static Service getService(MeasurementClient client) {
        return client.service;
    }

    public interface Service {
        void getCurrentScreenName(ResultCallback callback);

        void getCurrentScreenClass(ResultCallback callback);
    }

    public abstract class Operation implements Runnable {
        public abstract void execute();

        public abstract void cancelCallback();

        @Override
        public void run() {
            try {
                execute();
            } catch (RuntimeException e) {
                cancelCallback();
            }
        }
    }
}
