// Stands in for the generated switch map of a protobuf-lite message: MethodToInvoke ordinal to switch case; also a marker type.
package unnamed;

public final class ProtoDispatch {
    public static final int[] methodSwitch = {6, 7, 3, 1, 2, 4, 5};

    private ProtoDispatch() {
    }
}
