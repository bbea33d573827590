// Stands in for an obfuscated GMA enum used only as a type argument of EmptyComponent.
package unnamed;

public enum lu1 {
}
