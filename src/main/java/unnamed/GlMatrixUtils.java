/*
 * Provides 4x4 float matrix helpers on 16-element arrays, plus conversion from platform
 * layout-direction ints to LayoutDirection. multiplyInto does the in-place product entry by entry
 * through dotRow. translateMatrix builds a translation in a caller-supplied scratch array and
 * multiplies it in. multiply and translate only forward to those two.
 */
package unnamed;

import android.content.res.Configuration;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * A convenience helper for dealing with matrices and layout direction values.
 */

public abstract class GlMatrixUtils {

    /**
     * Mutable static, so reassigning it changes what getIdentity returns to every caller.
     */
    @NotNull
    public static Function1<FloatRect, FloatRect> identity = (Function1) IdentityFunction.INSTANCE;


    /**
     * Returns the sum over k of lhs[4*lhsRow+k] * rhs[4*k+rhsCol], and both arrays need at least
     * 16 elements.
     */
    public static final float dotRow(float[] lhs, int lhsRow, float[] rhs, int rhsCol) {
        int lhsBase = lhsRow * 4;
        return lhs[lhsBase] * rhs[rhsCol]
            + lhs[lhsBase + 1] * rhs[rhsCol + 4]
            + lhs[lhsBase + 2] * rhs[rhsCol + 8]
            + lhs[lhsBase + 3] * rhs[rhsCol + 12];
    }

    /**
     * Maps 1 to Rtl and 0 or any other value to Ltr, so unexpected inputs fall back to
     * left-to-right.
     */
    public static final LayoutDirection toLayoutDirection(int $this$toLayoutDirection) {
        if ($this$toLayoutDirection != 0) {
            if ($this$toLayoutDirection != 1) {
                return LayoutDirection.Ltr;
            }
            return LayoutDirection.Rtl;
        }
        return LayoutDirection.Ltr;
    }

    @NotNull
    public static final LayoutDirection layoutDirectionOf(@NotNull Configuration $this$layoutDirectionOf) {
        return toLayoutDirection($this$layoutDirectionOf.getLayoutDirection());
    }

    public static final LayoutDirection asLayoutDirection(int $this$asLayoutDirection) {
        return toLayoutDirection($this$asLayoutDirection);
    }

    /**
     * Each target[4a+b] becomes the sum over k of other[4a+k]*target[4k+b]. Read column-major this
     * is target times other; read row-major it is other times target. All sixteen results stay in
     * locals first because target is also an input, and writing back early would feed half-updated
     * entries into later dot products.
     */
    public static final void multiplyInto(@NotNull float[] target, @NotNull float[] other) {
        float c0r0 = dotRow(other, 0, target, 0);
        float c1r0 = dotRow(other, 0, target, 1);
        float c2r0 = dotRow(other, 0, target, 2);
        float c3r0 = dotRow(other, 0, target, 3);
        float c0r1 = dotRow(other, 1, target, 0);
        float c1r1 = dotRow(other, 1, target, 1);
        float c2r1 = dotRow(other, 1, target, 2);
        float c3r1 = dotRow(other, 1, target, 3);
        float c0r2 = dotRow(other, 2, target, 0);
        float c1r2 = dotRow(other, 2, target, 1);
        float c2r2 = dotRow(other, 2, target, 2);
        float c3r2 = dotRow(other, 2, target, 3);
        float c0r3 = dotRow(other, 3, target, 0);
        float c1r3 = dotRow(other, 3, target, 1);
        float c2r3 = dotRow(other, 3, target, 2);
        float c3r3 = dotRow(other, 3, target, 3);
        target[0] = c0r0;
        target[1] = c1r0;
        target[2] = c2r0;
        target[3] = c3r0;
        target[4] = c0r1;
        target[5] = c1r1;
        target[6] = c2r1;
        target[7] = c3r1;
        target[8] = c0r2;
        target[9] = c1r2;
        target[10] = c2r2;
        target[11] = c3r2;
        target[12] = c0r3;
        target[13] = c1r3;
        target[14] = c2r3;
        target[15] = c3r3;
    }

    public static final void multiply(@NotNull float[] lhs, @NotNull float[] rhs) {
        multiplyInto(lhs, rhs);
    }

    @NotNull
    public static final Function1<FloatRect, FloatRect> getIdentity() {
        return identity;
    }

    /**
     * temp is scratch: it is reset to identity and then given the x/y translation, and lhsMatrix
     * is multiplied by it in place.
     */
    public static final void translateMatrix(@NotNull float[] lhsMatrix, float x, float y, @NotNull float[] temp) {
        MatrixUtils.setIdentity(temp);
        MatrixUtils.translate$default(temp, x, y, 0.0f, 4, null);
        multiplyInto(lhsMatrix, temp);
    }

    public static final void translate(@NotNull float[] lhsMatrix, float x, float y, @NotNull float[] temp) {
        translateMatrix(lhsMatrix, x, y, temp);
    }

}
