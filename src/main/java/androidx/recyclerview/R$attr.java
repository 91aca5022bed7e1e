/*
 * Holds integer resource ids for the RecyclerView attributes that layouts and styles can set. Nine
 * of these values, all but recyclerViewStyle, appear again as entries of R$styleable.RecyclerView.
 */
package androidx.recyclerview;

public final class R$attr {

    public static int fastScrollEnabled = 2130969904;
    public static int fastScrollHorizontalThumbDrawable = 2130969905;
    public static int fastScrollHorizontalTrackDrawable = 2130969906;
    public static int fastScrollVerticalThumbDrawable = 2130969907;
    public static int fastScrollVerticalTrackDrawable = 2130969908;
    public static int layoutManager = 2130970542;
    public static int recyclerViewStyle = 2130971007;
    public static int reverseLayout = 2130971019;
    public static int spanCount = 2130971305;
    public static int stackFromEnd = 2130971383;

    private R$attr() {
    } // This class is non instantiable.
}
