package unnamed;

public final class EmptyComponent implements m33<lu1> {
}
