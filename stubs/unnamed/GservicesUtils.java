// Stands in for the measurement helper that runs a provider read and, on a SecurityException, retries it once with the caller's identity cleared.
package unnamed;

import android.os.Binder;
import java.util.function.Supplier;

public final class GservicesUtils {
    private GservicesUtils() {
    }

    public static String invokeSafely(Supplier<String> reader) {
        try {
            return reader.get();
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return reader.get();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }
}
