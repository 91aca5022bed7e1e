/*
 * Turns a bitmap resource into an encoded byte-array resource: the bitmap from get() is compressed
 * with the chosen format and quality, the input resource is recycled, and the bytes are wrapped in
 * a ByteArrayResource. The default constructor uses JPEG at quality 100.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap压缩
 */
public class BitmapCompressTransformation implements ResourceTransformer {
  public final Bitmap.CompressFormat format;
  public final int quality;

  public BitmapCompressTransformation() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapCompressTransformation(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public YZ2 transform(YZ2 resource, kw2 options) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Bitmap bitmap = (Bitmap) resource.get();
    bitmap.compress(format, quality, stream);
    resource.recycle();
    return new ByteArrayResource(stream.toByteArray());
  }
}
