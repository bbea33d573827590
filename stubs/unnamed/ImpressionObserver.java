// Stands in for the GMA ad-SDK internal impression listener interface that ImpressionListener implements.
package unnamed;

public interface ImpressionObserver {
    void onAdImpression();
}
