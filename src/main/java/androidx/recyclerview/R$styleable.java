/*
 * Lists the attribute ids RecyclerView reads from XML, with constants giving each attribute's
 * position in that array.
 */
package androidx.recyclerview;

public final class R$styleable {
    /**
     * Index i of a TypedArray from obtainStyledAttributes with this array holds the attribute at
     * entry i. For example, RecyclerView_spanCount is 10 and entry 10 equals R$attr.spanCount.
     * Entries 0 to 2 belong to the android_ constants, whose values, not their declaration order,
     * give the positions.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969904, 2130969905,
            2130969906, 2130969907, 2130969908, 2130970542, 2130971019, 2130971305, 2130971383};
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;

    private R$styleable() {
    } // This class is non instantiable.
}
