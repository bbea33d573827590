// Stands in for Tink's Registry with its private KeyManagerContainer as the interface PrimitiveSource (zzdpu$zza in GMA).
package unnamed;

import com.google.crypto.tink.PrimitiveWrapper;
import java.util.Set;

public final class PrimitiveRegistry {
    private PrimitiveRegistry() {
    }

    public interface PrimitiveSource {
        Set<Class<?>> getSupportedClasses();

        <Q> PrimitiveWrapper<Q> getPrimitive(Class<Q> cls);

        Class<?> getPrimitiveClass();

        PrimitiveWrapper<?> getWrappedPrimitive();
    }
}
