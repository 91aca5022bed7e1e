/*
 * Reports the layout direction, whether it is right-to-left, and the layout style.
 */
package unnamed;

public interface LayoutDirectionSource {
    LayoutDirectionType getLayoutDirection();
    boolean isRtl();
    LayoutStyle getLayoutStyle();

}
