// Stands in for a transport/Dagger internal type (not identifiable) used only as a provided value.
package unnamed;

public class ClockSource {
}
