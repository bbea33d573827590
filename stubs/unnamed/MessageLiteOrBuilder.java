// Stands in for protobuf-lite's MessageLiteOrBuilder (marker only).
package unnamed;

public interface MessageLiteOrBuilder {
}
