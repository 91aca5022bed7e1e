/*
 * Fit-center bitmap transformation that delegates scaling to TransformUtils.fitCenter. All
 * instances are interchangeable: equals matches any instance, hashCode is a constant and
 * updateDigest writes the same ID bytes, so cache keys depend only on this transform type.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenterTransform extends BitmapTransformation {
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CharsetHolder.CHARSET);

    @Override
    public Bitmap transform(
            BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenterTransform;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
