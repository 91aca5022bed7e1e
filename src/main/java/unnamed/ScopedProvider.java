package unnamed;

/** Decorates a provider with scoping. */
public final class ScopedProvider implements LazySupplier {
  public static final Object UNINITIALIZED = new Object();

  public volatile LazySupplier delegate;
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(LazySupplier delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns a delegating provider that only calls the delegate provider the first time {@link
   * #get} is called.
   */
  public static LazySupplier create(LazySupplier delegate) {
    Preconditions3.checkNotNull(delegate);
    // An existing ScopedProvider is returned as is, so the delegate is never cached twice.
    return delegate instanceof ScopedProvider ? delegate : new ScopedProvider(delegate);
  }

  public static ValueSupplier2 createFromJavax(ValueSupplier2 delegate) {
    return create(SupplierUtils.wrapSupplier(delegate));
  }

  @Override
  public Object get() {
    // Double-checked locking: a volatile read first, then a recheck under the lock. The delegate
    // runs at most once unless it recurses into get().
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // Passes the field's current value, not UNINITIALIZED, so a value stored by a recursive
          // get() during delegate.get() is seen and checked.
          instance = resolveResult(instance, result);

          // The delegate is not needed any more.
          delegate = null;
        }
      }
    }
    return result;
  }

  private static Object resolveResult(Object currentValue, Object newValue) {
    // The same object from a recursive call is accepted.
    if (currentValue != UNINITIALIZED) {
      // A recursive call may already have set a value; a different new value means a
      // circular dependency.
      if (currentValue != newValue) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + currentValue
                + " & "
                + newValue
                + ". This is likely due to a circular dependency.");
      }
    }
    return newValue;
  }
}
