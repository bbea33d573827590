// Stands in for the context handed to a ServiceTypeFactory (not identifiable).
package unnamed;

public class ServiceContext {
}
