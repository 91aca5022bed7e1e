/*
 * Base for carousel arrangement strategies: subclasses supply the keyline and anchor rules, while
 * this class keeps the min and max item sizes, fills unset ones with context defaults, and offers
 * small numeric helpers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Abstract class to present carousel arrangement strategy
 */
public abstract class CarouselArrangement {
    public float maxSize;
    public float minSize;
    
    public abstract com.google.android.material.carousel.b createKeyline(CarouselLayout carouselLayout, View view);
    
    public abstract boolean isAnchor(CarouselLayout carouselLayout, int i);
    
    public float getMaxSize() {
        return this.maxSize;
    }
    
    public float getMinSize() {
        return this.minSize;
    }
    
    public void initDefaults(Context context) {
        // The negated comparison also treats NaN as unset, so any size that is zero, negative or
        // NaN is replaced.
        if (!(this.minSize > 0.0f)) {
            this.minSize = com.google.android.material.carousel.a_2.h(context);
        }
        if (!(this.maxSize > 0.0f)) {
            this.maxSize = com.google.android.material.carousel.a_2.g(context);
        }
    }
    
    public static int[] doubleValues(int[] v) {
        int[] result = new int[v.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = v[i] * 2;
        }
        return result;
    }
    
    public static float normalize(float value, float max, float min) {
        // Maps min to 1 and max to 0 linearly; e.g. max 10, min 2, value 6 gives 1 − 4/8 = 0.5.
        // Equal max and min divide by zero and give NaN or infinity.
        return 1.0f - ((value - min) / (max - min));
    }
    
    public boolean isSnappingEnabled() {
        return true;
    }
}
