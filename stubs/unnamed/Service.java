// Stands in for the service type that ServiceDescriptorFactory describes (not identifiable).
package unnamed;

public class Service {
}
