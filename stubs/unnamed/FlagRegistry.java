// Stands in for GMA's flag registry; every flag is false until set (only from package unnamed).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();

    final Map<String, Boolean> values = new HashMap<>();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public Boolean getValue(String flag) {
        return values.getOrDefault(flag, Boolean.FALSE);
    }
}
