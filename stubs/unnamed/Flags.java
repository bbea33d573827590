// Stands in for GMA's flag keys; only the verbose logging flag is used.
package unnamed;

public final class Flags {
    public static final String VERBOSE_ADS_LOGGING = "verbose_ads_logging";

    private Flags() {
    }
}
