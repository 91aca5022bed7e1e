/*
 * Subclass of androidx.navigation.c built from a Context. o0 and p0 only forward to the superclass
 * and are made final.
 */
package unnamed;

import android.content.Context;

public class NavHostController extends androidx.navigation.c {
    public NavHostController(Context context) {
        super(context);
    }

    @Override
    public final void o0(Bundle2 bundle2) {
        super.o0(bundle2);
    }

    @Override
    public final void p0(Qj4 value) {
        super.p0(value);
    }
}
