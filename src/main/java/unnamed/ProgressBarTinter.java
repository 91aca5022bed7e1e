/*
 * Rebuilds a ProgressBar's drawables so that bitmap images are drawn as horizontally repeating
 * tiles inside rounded rectangles. loadAttributes reads the indeterminate and progress drawables
 * from the style, converts them with convertAnimation or tileDrawable, and sets the results back
 * on the bar. tileDrawable walks wrappers and layer lists recursively and converts each bitmap it
 * reaches, keeping the first one in tileBitmap. Layers with the progress or secondary progress id
 * are wrapped in a left-anchored ClipDrawable, so the bar's level controls how much width is
 * visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;
import androidx.appcompat.widget.TintTypedArray;

public class ProgressBarTinter {
    /**
     * The attribute order fixes the indexes that loadAttributes reads: 0 is indeterminateDrawable
     * and 1 is progressDrawable.
     */
    public static final int[] ATTRS;
    /**
     * Null until tileDrawable finds a bitmap. Later bitmaps never replace the first one.
     */
    public Bitmap tileBitmap;
    public final ProgressBar progressBar;

    public ProgressBarTinter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final Shape createRoundRectShape() {
        // Eight values give an x and y radius for each of the four corners, all set to 5. No inner
        // rectangle is cut out.
        float f = 5.0f;
        float[] fArray = new float[]{f, f, f, f, f, f, f, f};
        RoundRectShape shape = new RoundRectShape(fArray, null, null);
        return (Shape) shape;
    }

    public Bitmap getTileBitmap() {
        return this.tileBitmap;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(this.progressBar.getContext(), attrs, ATTRS, defStyleAttr, 0);
        Drawable indeterminateDrawable = ta.getDrawable(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(this.convertAnimation(indeterminateDrawable));
        }

        Drawable progressDrawable = ta.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(this.tileDrawable(progressDrawable, false));
        }

        // The typed array is recycled only after both reads, and it must not be read afterwards.
        ta.recycle();
    }

    public Drawable tileDrawable(Drawable d, boolean clip) {
        Drawable newDrawable;
        // A wrapper keeps its identity and only its inner drawable is replaced. A wrapper with
        // nothing inside is returned unchanged.
        if (d instanceof DrawableWrapperCompat) {
            DrawableWrapperCompat wrapper = (DrawableWrapperCompat) d;
            Drawable inner = wrapper.getDrawable();
            if (inner != null) {
                wrapper.setDrawable(this.tileDrawable(inner, clip));
                return (Drawable) wrapper;
            }
            return d;
        } else if (d instanceof LayerDrawable) {
            LayerDrawable layered = (LayerDrawable) d;
            int size = layered.getNumberOfLayers();
            Drawable[] array = new Drawable[size];

            for (int i = 0; i < size; ++i) {
                int id = layered.getId(i);
                Drawable drawable = layered.getDrawable(i);
                // The caller's clip flag is not passed down. Each layer decides from its own id,
                // so only the progress and secondaryProgress layers are clipped.
                boolean clipNeeded = (id == android.R.id.progress || id == android.R.id.secondaryProgress);
                array[i] = this.tileDrawable(drawable, clipNeeded);
            }

            // The converted layers are new objects, so a new LayerDrawable is built. Ids and each
            // layer's gravity, size and insets are copied by index so the layout matches the
            // source.
            LayerDrawable finalDrawable = new LayerDrawable(array);
            for (int i = 0; i < size; ++i) {
                finalDrawable.setId(i, layered.getId(i));
                LayerCopier.copyLayerProperties(layered, finalDrawable, i);
            }

            newDrawable = finalDrawable;
            return newDrawable;
        } else if (d instanceof BitmapDrawable) {
            BitmapDrawable bmpDraw = (BitmapDrawable) d;
            Bitmap bitmap = bmpDraw.getBitmap();

            if (this.tileBitmap == null) {
                tileBitmap = bitmap;
            }

            ShapeDrawable shapeDrawable = new ShapeDrawable(this.createRoundRectShape());
            // The shader repeats the bitmap along x and extends its edge pixels along y, so the
            // image tiles across the bar's width.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // The source's colour filter is carried over, so any tint on the bitmap drawable still
            // shows.
            shapeDrawable.getPaint().setColorFilter(bmpDraw.getPaint().getColorFilter());

            Drawable resultDrawable = (Drawable) shapeDrawable;

            if (clip) {
                // Anchored left and clipping horizontally: level 0 shows nothing and level 10000
                // shows the full width.
                resultDrawable = new ClipDrawable(resultDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            return resultDrawable;
        } else {
            return d;
        }
    }

    public final Drawable convertAnimation(Drawable bootDrawable) {
        if (bootDrawable instanceof AnimationDrawable) {
            AnimationDrawable animSrc = (AnimationDrawable) bootDrawable;
            int count = animSrc.getNumberOfFrames();

            AnimationDrawable animNew = new AnimationDrawable();
            animNew.setOneShot(animSrc.isOneShot());

            for (int i = 0; i < count; ++i) {
                Drawable frame = animSrc.getFrame(i);
                // Each frame is tiled with clipping and set to level 10000, so the clip shows the
                // whole frame. One-shot mode and frame durations are copied from the source.
                frame = this.tileDrawable(frame, true);
                frame.setLevel(10000);
                animNew.addFrame(frame, animSrc.getDuration(i));
            }

            animNew.setLevel(10000);
            bootDrawable = (Drawable) animNew;
        }
        return bootDrawable;
    }

    static {
        int[] tmp = new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
        ATTRS = tmp;
    }

    public static abstract class LayerCopier {
        /**
         * Copies one layer's gravity, explicit width and height, and six insets from source to
         * target at the same index.
         */
        public static void copyLayerProperties(LayerDrawable source, LayerDrawable target, int index) {
            target.setLayerGravity(index, source.getLayerGravity(index));
            target.setLayerWidth(index, source.getLayerWidth(index));
            target.setLayerHeight(index, source.getLayerHeight(index));
            target.setLayerInsetLeft(index, source.getLayerInsetLeft(index));
            target.setLayerInsetRight(index, source.getLayerInsetRight(index));
            target.setLayerInsetTop(index, source.getLayerInsetTop(index));
            target.setLayerInsetBottom(index, source.getLayerInsetBottom(index));
            target.setLayerInsetStart(index, source.getLayerInsetStart(index));
            target.setLayerInsetEnd(index, source.getLayerInsetEnd(index));
        }
    }
}
