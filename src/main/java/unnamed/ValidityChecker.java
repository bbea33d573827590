/*
 * Protobuf enum verifier that accepts a number only when LookupEnum.VALUE_MAP holds a value for
 * it; INSTANCE is the shared instance.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class ValidityChecker implements Internal.EnumVerifier {

    public static final Internal.EnumVerifier INSTANCE = new ValidityChecker();

    @Override
    public final boolean isInRange(int value) {
        return LookupEnum.VALUE_MAP.findValueByNumber(value) != null;
    }
}
