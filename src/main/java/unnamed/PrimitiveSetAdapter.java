/*
 * Presents one PrimitiveWrapper as a PrimitiveRegistry.PrimitiveSource whose only supported class
 * is the wrapper's primitive class. getPrimitive returns the wrapper only for that class and
 * throws InternalError for any other, so callers check getSupportedClasses first.
 */
package unnamed;

import com.google.crypto.tink.PrimitiveWrapper;
import java.util.Collections;
import java.util.Set;

/**
 * Adapts a single {@link PrimitiveWrapper} to {@link PrimitiveRegistry.PrimitiveSource}.
 */
public final class PrimitiveSetAdapter implements PrimitiveRegistry.PrimitiveSource {

    public final PrimitiveWrapper primitive;

    public PrimitiveSetAdapter(PrimitiveWrapper primitive) {
        this.primitive = primitive;
    }

    @Override
    public final Set<Class<?>> getSupportedClasses() {
        return Collections.<Class<?>>singleton(primitive.getPrimitiveClass());
    }

    @Override
    public final <Q> PrimitiveWrapper<Q> getPrimitive(Class<Q> cls) {
        if (!primitive.getPrimitiveClass().equals(cls)) {
            throw new InternalError(
                    "This should never be called, as we always first check supportedPrimitives.");
        }

        return primitive;
    }

    @Override
    public final Class<?> getPrimitiveClass() {
        // Unlike getSupportedClasses, this returns the wrapper object's own class, not its
        // primitive class.
        return primitive.getClass();
    }

    @Override
    public final PrimitiveWrapper<?> getWrappedPrimitive() {
        return this.primitive;
    }
}
