/*
 * Implements EnumLiteMap over lu1 and declares no members of its own.
 */
package unnamed;

public final class EmptyComponent implements EnumLiteMap<lu1> {
}
