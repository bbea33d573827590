// Stands in for the generated message held by WrapperMessage's payload field (only its default instance).
package unnamed;

public final class PayloadMessage {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    public static PayloadMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
