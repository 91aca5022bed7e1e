/*
 * Applies a bitmap transformation to the first frame of a BitmapHolder resource. The frame is
 * wrapped as a pooled bitmap resource and passed to the wrapped transformation, and the result is
 * stored back on the holder together with that transformation. The incoming resource object is
 * returned, so the transformed frame travels inside the holder rather than as a new resource.
 * Cache key, equality and hash all delegate to the wrapped transformation, so two wrappers around
 * equal transformations count as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public class BitmapTransformWrapper implements Transformation {
    public final Transformation wrapped;

    public BitmapTransformWrapper(Transformation wrapped) {
        this.wrapped = (Transformation) Preconditions2.checkNotNull(wrapped);
    }

    // Transforms the first frame with the wrapped transformation and hands the result to the holder
    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        BitmapHolder holder = (BitmapHolder)resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = holder.getFirstFrame();
        Resource bitmapResource = new BitmapResource2(bitmap, pool);
        Resource transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
        // The temporary wrapper is recycled only when the transformation produced a different
        // resource; if it returned the input itself, its bitmap is read just below and stored on
        // the holder.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap transformedBitmap = (Bitmap) transformed.get();
        // The holder receives both the transformation and its output frame, and nothing is
        // returned from here but the original resource.
        holder.setFrameTransformation(wrapped, transformedBitmap);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.wrapped.updateDiskCacheKey(digest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapTransformWrapper) {
            BitmapTransformWrapper other = (BitmapTransformWrapper) o;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
