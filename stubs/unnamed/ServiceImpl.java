// Stands in for the Service implementation ServiceDescriptorFactory creates; it keeps its context.
package unnamed;

public class ServiceImpl extends Service {
    public final ServiceContext context;

    public ServiceImpl(ServiceContext context) {
        this.context = context;
    }
}
