/*
 * Factory that creates a new InjectedService on each get call from a data source, scheduler and
 * config supplied by three ValueSupplier2 providers. The constructor and create only store the
 * providers, and the casts in get require each supplier to return the matching type.
 */
package unnamed;

@SuppressWarnings("rawtypes")
public final class InjectedServiceFactory implements Factory {
  public final ValueSupplier2 dataSourceProvider;

  public final ValueSupplier2 schedulerProvider;

  public final ValueSupplier2 configProvider;

  public InjectedServiceFactory(
      ValueSupplier2 dataSourceProvider,
      ValueSupplier2 schedulerProvider,
      ValueSupplier2 configProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.configProvider = configProvider;
  }

  public static InjectedServiceFactory create(
      ValueSupplier2 dataSourceProvider,
      ValueSupplier2 schedulerProvider,
      ValueSupplier2 configProvider) {
    return new InjectedServiceFactory(dataSourceProvider, schedulerProvider, configProvider);
  }

  /**
   * Builds the service from ready values without going through the providers.
   */
  public static InjectedService createInstance(
      ServiceDataSource dataSource, ServiceScheduler scheduler, ServiceConfig config) {
    return new InjectedService(dataSource, scheduler, config);
  }

  @Override
  public InjectedService get() {
    return createInstance((ServiceDataSource) dataSourceProvider.get(),
        (ServiceScheduler) schedulerProvider.get(), (ServiceConfig) configProvider.get());
  }
}
