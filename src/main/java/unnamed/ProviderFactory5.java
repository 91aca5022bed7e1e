/*
 * Builds a new ServiceHub on every get from five suppliers, passing their values by position as
 * two SharedOptions, a LibraryConfig, an EventLogger and a RewardService. create and newInstance
 * expose building the factory and building the hub without going through the suppliers.
 */
package unnamed;

public final class ProviderFactory5
  implements DependencyFactory {

  /**
   * Its value is passed as glideOptions, and secondProvider's value as myGlideOptions.
   */
  public final ValueSupplier2 firstProvider;

  public final ValueSupplier2 secondProvider;

  public final ValueSupplier2 thirdProvider;

  public final ValueSupplier2 fourthProvider;

  public final ValueSupplier2 fifthProvider;

  public ProviderFactory5(ValueSupplier2 firstProvider, ValueSupplier2 secondProvider, ValueSupplier2 thirdProvider, ValueSupplier2 fourthProvider, ValueSupplier2 fifthProvider) {
    super();
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static ProviderFactory5 create(ValueSupplier2 firstProvider, ValueSupplier2 secondProvider, ValueSupplier2 thirdProvider, ValueSupplier2 fourthProvider, ValueSupplier2 fifthProvider) {
    return new ProviderFactory5(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  public static ServiceHub newInstance(SharedOptions glideOptions, SharedOptions myGlideOptions, LibraryConfig libConfig, EventLogger logger, RewardService rewardService) {
    return new ServiceHub(glideOptions, myGlideOptions, libConfig, logger, rewardService);
  }

  @Override
  public ServiceHub get() {
    // The first two suppliers share a type, so swapping them compiles and runs but hands each
    // option set to the other parameter. A supplier of a wrong type fails with ClassCastException.
    return newInstance(((SharedOptions) this.firstProvider.get()),
        ((SharedOptions) this.secondProvider.get()),
        ((LibraryConfig) this.thirdProvider.get()),
        ((EventLogger) this.fourthProvider.get()),
        ((RewardService) this.fifthProvider.get()));
  }
}
