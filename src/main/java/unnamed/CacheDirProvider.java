/*
 * Supplies the cache directory by asking a CacheModule for it, using a context pulled from another
 * supplier.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A {@link Supplier} for {@link File}.
 */

public final class CacheDirProvider implements Supplier {
  public final CacheModule module;
  public final ValueSupplier2 contextProvider;

  public CacheDirProvider(CacheModule module, ValueSupplier2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static File provideCacheDir(CacheModule module, Context context) {
    // A null directory from the module is rejected by the check instead of being handed on.
    return (File) ProvidedValueChecks.requireNonNull(module.cacheDir(context));
  }

  public static CacheDirProvider create(
      CacheModule module, ValueSupplier2 contextProvider) {
    return new CacheDirProvider(module, contextProvider);
  }

  @Override
  public File get() {
    // Nothing is cached; every call fetches the context again and asks the module again.
    return provideCacheDir(module, (Context) contextProvider.get());
  }
}
