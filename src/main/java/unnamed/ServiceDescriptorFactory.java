/*
 * Factory for the Service type; each create call builds a new ServiceImpl bound to the given
 * context.
 */
package unnamed;

public final class ServiceDescriptorFactory implements ServiceTypeFactory {

  @Override
  public final Class<Service> getType() {
    return Service.class;
  }

  @Override
  public final Object create(ServiceContext serviceContext) {
    return new ServiceImpl(serviceContext);
  }
}
