/*
 * Supplies an OptionsConfig built by OptionsConfigModule from a SharedOptions value that is
 * fetched from the held supplier on each get. A null result is rejected through ProvisionChecks.
 */
package unnamed;

public final class SingleProvider
  implements DependencyFactory {

  public final ValueSupplier2 provider;

  public SingleProvider(ValueSupplier2 provider) {
    super();
    this.provider = provider;
  }

  public static OptionsConfig provide(SharedOptions glideExtension) {
    return (OptionsConfig) ProvisionChecks.requireNonNull(OptionsConfigModule.provide(glideExtension));
  }

  public static SingleProvider create(ValueSupplier2 provider) {
    return new SingleProvider(provider);
  }

  @Override
  public OptionsConfig get() {
    return provide(((SharedOptions) this.provider.get()));
  }
}
