// Stands in for protobuf-lite's MessageLiteOrBuilder as R8 renamed it in GMA (marker only).
package unnamed;

public interface b24 {
}
