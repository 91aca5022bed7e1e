/*
 * Helper functions for building RoundRect values and checking their corners. Corner radii travel
 * as a long, created by CornerRadiusKt.cornerRadius and read back with CornerRadius.getX and getY.
 * createRoundRect gives all four corners one radius. The cornerRadius variant splits a long into x
 * and y and delegates to createRoundRect, and fromRectWithRadii copies a Rect's edges with a
 * separate radius for each corner.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class RoundRectKt {
   @NotNull
   public static final RoundRect createRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY) {
      long cornerRadius = CornerRadiusKt.cornerRadius(radiusX, radiusY);
      // The same value goes to all four corners, so radiusX 4 and radiusY 2 give every corner an x
      // radius of 4 and a y radius of 2.
      return new RoundRect(left, top, right, bottom, cornerRadius, cornerRadius, cornerRadius, cornerRadius, null);
   }

   @NotNull
   public static final RoundRect fromRectWithRadii(@NotNull Rect $this$fromRectWithRadii, long topLeftRadius, long topRightRadius, long bottomRightRadius, long bottomLeftRadius) {
      return new RoundRect($this$fromRectWithRadii.getLeft(), $this$fromRectWithRadii.getTop(), $this$fromRectWithRadii.getRight(), $this$fromRectWithRadii.getBottom(), topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, null);
   }

   @NotNull
   public static final RoundRect createRoundRectFromCornerRadius(float left, float top, float right, float bottom, long cornerRadius) {
      return createRoundRect(left, top, right, bottom, CornerRadius.getX(cornerRadius), CornerRadius.getY(cornerRadius));
   }

   // True when all four corners share the same x and y radius
   public static final boolean isUniformCorners(@NotNull RoundRect $this$isUniformCorners) {
      // Every other x and y is compared against the top-left x. Corners of 8 by 8 give true;
      // corners of 8 by 4 give false even when all four corners match one another.
      return CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getY($this$isUniformCorners.getTopLeftCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getX($this$isUniformCorners.getTopRightCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getY($this$isUniformCorners.getTopRightCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getX($this$isUniformCorners.getBottomRightCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getY($this$isUniformCorners.getBottomRightCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getX($this$isUniformCorners.getBottomLeftCornerRadius()) && CornerRadius.getX($this$isUniformCorners.getTopLeftCornerRadius()) == CornerRadius.getY($this$isUniformCorners.getBottomLeftCornerRadius());
   }
}
