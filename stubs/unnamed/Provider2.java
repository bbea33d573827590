// Stands in for GMA's zzbpr<T>, a Dagger component interface exposing a source.
package unnamed;

public interface Provider2<T> {
    Flow<T> getSource();
}
