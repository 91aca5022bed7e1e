/*
 * Resource ids for the skeleton view's custom attributes, matched value for value and in order by
 * R$styleable.SkeletonView.
 */
package cn.com.torrovo.skeleton;

public final class R$attr {
    public static int horizontalSpace = 0x7f0405d5;
    public static int isMirror = 0x7f040755;
    public static int radius = 0x7f040973;
    public static int shimmerAngle = 0x7f0409e2;
    public static int shimmerColor = 0x7f0409e3;
    public static int skeletonStyle = 0x7f040a0b;
    public static int solidColor = 0x7f040aa8;
    public static int verticalCellSpace = 0x7f040d4b;
    public static int verticalGroupSpace = 0x7f040d4c;
    /**
     * The private constructor means this holder is only ever used through its static fields.
     */
    private R$attr() {}
}
