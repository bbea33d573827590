// Stands in for protobuf's package-private ArrayDecoders.Registers, named in MessageSchema.
package unnamed;

public class ParseContext {
}
