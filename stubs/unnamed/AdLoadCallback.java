// Stands in for the ad-load callback type of IAdManager (not in play-services-ads 19.0.1).
package unnamed;

public class AdLoadCallback {
}
