// Stands in for the component-factory interface ServiceDescriptorFactory implements (named ServiceFactory there, which clashes with the class ServiceFactory).
package unnamed;

public interface ServiceTypeFactory {
    Class<?> getType();

    Object create(ServiceContext context);
}
