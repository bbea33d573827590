// Stands in for the GMA ad-SDK internal check of whether the ad session is active.
package unnamed;

public class SessionChecker {
    private final boolean active;

    public SessionChecker(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
