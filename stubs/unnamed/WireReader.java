// Stands in for protobuf's package-private Reader, named in MessageSchema.
package unnamed;

public interface WireReader {
}
