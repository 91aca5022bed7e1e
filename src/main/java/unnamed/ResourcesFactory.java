/*
 * Supplier of Resources: each get() fetches a Context from the wrapped provider and passes it to
 * ResourcesModule.provideResources, whose result must be non-null. Nothing is cached here, so
 * every call repeats both steps.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesFactory implements Supplier {
  public final ValueSupplier2 contextProvider;

  public ResourcesFactory(ValueSupplier2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources((Context) contextProvider.get());
  }

  public static ResourcesFactory create(ValueSupplier2 contextProvider) {
    return new ResourcesFactory(contextProvider);
  }

  public static Resources provideResources(Context context) {
    return (Resources) Preconditions3.checkNotNullFromProvides(ResourcesModule.provideResources(context));
  }
}
