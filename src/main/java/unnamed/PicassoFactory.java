/*
 * Supplier that, on each get(), takes a Context from the wrapped supplier, passes it to
 * PicassoModule.providePicasso and returns the result after Preconditions.checkNotNull.
 */
package unnamed;

import android.content.Context;

public final class PicassoFactory implements Supplier {
  public final ValueSupplier contextProvider;

  public PicassoFactory(ValueSupplier contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public com.squareup.picasso.l get() {
    // The cast assumes that the wrapped supplier yields a Context.
    return providePicasso((Context) contextProvider.get());
  }

  public static PicassoFactory create(ValueSupplier contextProvider) {
    return new PicassoFactory(contextProvider);
  }

  public static com.squareup.picasso.l providePicasso(Context context) {
    return (com.squareup.picasso.l) Preconditions.checkNotNull(PicassoModule.providePicasso(context));
  }
}
