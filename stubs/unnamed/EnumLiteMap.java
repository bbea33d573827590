// Stands in for the shape of protobuf's Internal.EnumLiteMap with its lookup stripped (GMA 19.0.1), which EmptyComponent implements.
package unnamed;

public interface EnumLiteMap<T> {
}
