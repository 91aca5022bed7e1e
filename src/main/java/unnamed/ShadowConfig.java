/*
 * Shadow settings whose defaults are 1 for each margin, with zero elevation, no clipping and the
 * TOP side. The instance initializer sets the inherited offset to 4 passed through
 * Dimensions.toPixels.
 */
package unnamed;

public class ShadowConfig extends ComponentBase {
   public int topMargin = 1;
   public int bottomMargin = 1;
   public int leftMargin = 1;
   public int rightMargin = 1;
   public float elevation = 0f;
   public boolean clipped = false;

   public Side side  = Side.TOP;

   {
      offset = Dimensions.toPixels(4f);
   }

   public Side getSide() {
      return side;
   }

   public enum Side {
      TOP,
      BOTTOM,
      BOTH_SIDED,
      TOP_INSIDE,
      BOTTOM_INSIDE
   }
}
