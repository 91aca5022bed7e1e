/*
 * Maps each skeleton view attribute to its position in the SkeletonView id array, so
 * SkeletonView_radius (2) selects the third id, equal to R$attr.radius.
 */
package cn.com.torrovo.skeleton;

public final class R$styleable {
    public static int SkeletonView_horizontalSpace = 0;
    public static int SkeletonView_isMirror = 1;
    public static int SkeletonView_radius = 2;
    public static int SkeletonView_shimmerAngle = 3;
    public static int SkeletonView_shimmerColor = 4;
    public static int SkeletonView_skeletonStyle = 5;
    public static int SkeletonView_solidColor = 6;
    public static int SkeletonView_verticalCellSpace = 7;
    public static int SkeletonView_verticalGroupSpace = 8;
    /**
     * Reordering these ids without renumbering the index fields above would make every index pick
     * a different attribute.
     */
    public static int[] SkeletonView = {
        0x7f0405d5, 0x7f040755, 0x7f040973,
        0x7f0409e2, 0x7f0409e3, 0x7f040a0b,
        0x7f040aa8, 0x7f040d4b, 0x7f040d4c
    };
    private R$styleable() {}
}
