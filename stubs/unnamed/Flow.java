// Stands in for a GMA Dagger component source type (not identifiable) named in AbstractTaskProvider.
package unnamed;

public interface Flow<T> {
}
