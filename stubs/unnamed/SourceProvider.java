// Stands in for GMA's zzbpr<T>, a Dagger component interface exposing a source.
package unnamed;

public interface SourceProvider<T> {
    Flow<T> getSource();
}
