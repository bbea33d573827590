// Stands in for the GMA runtime loader called before an overlay is launched; nothing needs loading here.
package unnamed;

public final class AdRuntime {
    private AdRuntime() {
    }

    public static void ensureLoaded() {
    }
}
