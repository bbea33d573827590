// Stands in for the generated switch map of MediaInfo as R8 renamed it in GMA: MethodToInvoke ordinal to switch case; also a marker type.
package unnamed;

public final class rw3 {
    public static final int[] a = {6, 7, 3, 1, 2, 4, 5};

    private rw3() {
    }
}
