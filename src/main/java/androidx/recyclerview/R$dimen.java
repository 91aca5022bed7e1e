/*
 * Holds integer resource ids for dimension values used by fast scrolling and by item drag and
 * swipe handling; each is a lookup handle, not a size.
 */
package androidx.recyclerview;

public final class R$dimen {

    public static int fastscroll_default_thickness = 2131165430;
    public static int fastscroll_margin = 2131165431;
    public static int fastscroll_minimum_range = 2131165432;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165459;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165460;
    public static int item_touch_helper_swipe_escape_velocity = 2131165461;

    private R$dimen() {
    } // This class is non instantiable.
}
