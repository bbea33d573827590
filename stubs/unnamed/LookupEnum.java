// Stands in for a GMA-internal protobuf-lite generated enum (not identifiable) whose value map ValidityChecker consults.
package unnamed;

import com.google.protobuf.Internal;

public enum LookupEnum implements Internal.EnumLite {
    UNKNOWN(0),
    ENABLED(1),
    DISABLED(2);

    public static final Internal.EnumLiteMap<LookupEnum> VALUE_MAP = LookupEnum::forNumber;

    private final int number;

    LookupEnum(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public static LookupEnum forNumber(int number) {
        for (LookupEnum value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
