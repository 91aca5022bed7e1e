/*
 * Equality is by type alone: every instance equals every other, hashes to one constant and writes
 * the same fixed bytes into the disk cache key, so caches treat all instances as one
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * A {@link BaseBitmapTransformation} that delegates to the center-crop bitmap routine.
 */
public class CenterCropTransformation extends BaseBitmapTransformation {
    /**
     * Identifier bytes encoded with the cache key charset; changing them changes every disk cache
     * key this transformation produces.
     */
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop"
                    .getBytes(CacheKey.CHARSET);

    @Override
    public Bitmap transform(BitmapReusePool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
