package unnamed;

/**
 * Lets callers obtain the Injector from any implementing object.
 */
public interface HasAndroidInjector {

  /** Returns the {@link Injector} of this object. */
  Injector androidInjector();

}
