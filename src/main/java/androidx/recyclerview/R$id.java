package androidx.recyclerview;

/**
 * Holds a single view id constant. The class cannot be instantiated.
 */
public final class R$id {

    public static int item_touch_helper_previous_elevation = 2131362928;

    private R$id() {
    } // This class is non instantiable.
}
