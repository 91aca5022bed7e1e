/*
 * Placement callback that PaddingMeasurePolicy.b builds from the reported width and height and the
 * measured child. The typed invoke places the child, and the Function1 form casts its argument and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PlaceAction extends cA1 implements Function1 {

    final int width;
    final IH2 placeable;
    final int height;


    public PlaceAction(int width, IH2 placeable, int height) {
        super(1);
        this.width = width;
        this.placeable = placeable;
        this.height = height;
    }

    @Override
    public Object invoke(Object scope) {
        this.invoke((IH2.a_2) scope);
        return Unit.a;
    }


    // Places the child centered within the measured bounds
    public final void invoke(@NotNull IH2.a_2 $this$layout) {
        // With a reported width of 48 and a child width of 30, the horizontal offset is (48 - 30)
        // / 2 = 9 before XV1.d; the vertical offset comes from the heights in the same way.
        IH2.a_2.f($this$layout, this.placeable, XV1.d((float) (this.width - this.placeable.E0()) / (float) 2), XV1.d((float) (this.height - this.placeable.t0()) / (float) 2), 0.0F, 4, null);
    }
}
