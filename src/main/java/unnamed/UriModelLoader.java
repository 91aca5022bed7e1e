/*
 * Turns Uri models into load data. a and b cast the model to Uri and pass it to
 * buildLoadDataFromUri and handles, which in turn call KX1. Load data, pairing an Eg2 key with
 * EY3.f's result, is built only when KX1.e accepts the width and height; otherwise the result is
 * null. The nested factory creates a new loader for each d call and keeps no other state.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Model loader for {@link Uri}s. */
public class UriModelLoader implements y22 {

  public final Context appContext;

  public UriModelLoader(Context context) {
    // Keeps the application context, so the loader holds no reference to the context it was given.
    appContext = context.getApplicationContext();
  }

  @Override
  public y22.a_2 a(Object model, int width, int height, kw2 options) {
    return buildLoadDataFromUri((Uri) model, width, height, options);
  }

  @Override
  public boolean b(Object model) {
    return handles((Uri) model);
  }

  public boolean handles(Uri uri) {
    return KX1.b(uri);
  }

  public y22.a_2 buildLoadDataFromUri(Uri uri, int width, int height, kw2 options) {
    if (KX1.e(width, height)) {
      return new y22.a_2(
          new Eg2(uri), EY3.f(appContext, uri));
    }
    // Null is returned when KX1.e rejects the requested size.
    return null;
  }

  /** Factory for {@link UriModelLoader}. */
  public static class UriLoaderFactory implements z22 {

    public final Context appContext;

    public UriLoaderFactory(Context appContext) {
      this.appContext = appContext;
    }

    @Override
    public y22 d(d62 multiFactory) {
      return new UriModelLoader(appContext);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
