// Stands in for a GMA Dagger component type (not identifiable) named in AbstractTaskProvider.
package unnamed;

public class Engine {
}
