/*
 * Exposes a Bitmap as a Resource, forwarding preparation and dimensions to it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResource implements Resource {

  public final Bitmap bitmap;

  public BitmapResource(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @Override
  public void prepare() {
    bitmap.prepareToDraw();
  }

  @Override
  public int getSize() {
    // Size in bytes is width times height times the per-pixel size for the config, e.g. 100 x 50
    // at 4 bytes per pixel gives 20000.
    return bitmap.getWidth() * bitmap.getHeight() * BitmapUtil.getByteSize(bitmap.getConfig());
  }

  /**
   * Returns the {@link Bitmap} wrapped by this object.
   */
  public final Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }

  @Override
  public int getWidth() {
    return bitmap.getWidth();
  }

}
