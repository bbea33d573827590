// Stands in for measurement-sdk-api's zzz (the client) with its package-private action base zzz$zzb as the inner class a.
package unnamed;

public class b94 {
    private final Service service;

    public b94(Service service) {
        this.service = service;
    }

    public static Service c(b94 owner) {
        return owner.service;
    }

    public interface Service {
        void getCurrentScreenClass(k54 callback);
    }

    public abstract class a implements Runnable {
        public abstract void a();

        public abstract void b();

        @Override
        public void run() {
            try {
                a();
            } catch (RuntimeException e) {
                b();
            }
        }
    }
}
