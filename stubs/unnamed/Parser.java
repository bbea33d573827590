// Stands in for protobuf-lite's Parser<T> (marker only).
package unnamed;

public interface Parser<T> {
}
