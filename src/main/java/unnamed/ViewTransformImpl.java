/*
 * Routes each transform operation straight to the matching platform View method.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * View transform operations backed by the public {@link View} APIs.
 */
public class ViewTransformImpl extends ViewTransformBase {

    /**
     * Reads transition alpha, which is separate from the view's ordinary alpha, and setAlpha below
     * writes the same property.
     */
    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    /**
     * Sets all four bounds in one call instead of setting each edge separately.
     */
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * Both matrix methods change the given matrix in place rather than returning a new one.
     */
    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
