package unnamed;

public final class ValidityChecker implements ValueVerifier {

    public static final ValueVerifier INSTANCE = new ValidityChecker();

    /**
     * A number is valid only when LookupEnum.VALUE_MAP maps it to a value.
     */
    @Override
    public final boolean isValidType(int value) {
        return LookupEnum.VALUE_MAP.findValueByNumber(value) != null;
    }
}
