/*
 * Provider that builds a new ContextHolder on every get(), casting the wrapped MS2 provider's
 * value to Context; a non-Context value fails that cast.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundProvider implements BI0 {
  public final MS2 contextProvider;

  public ContextBoundProvider(MS2 contextProvider){
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {
    return newInstance((Context) contextProvider.get());
  }

  public static ContextBoundProvider create(MS2 contextProvider) {
    return new ContextBoundProvider(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }
}
