// Stands in for protobuf-lite's Parser<T> as R8 renamed it in GMA (marker only).
package unnamed;

public interface g24<T> {
}
