/*
 * Holds the settings and replaceable callbacks for a selection UI: an enabled flag, the minimum
 * and maximum number of selections, and handlers for a single selection, a changed selection list,
 * a confirmed selection and whether a position may be selected. Each handler field starts as a
 * lambda that unboxes its Object arguments and calls one of the static defaults below, and the
 * setters swap in other handlers.
 */
package unnamed;

import android.view.View;

import java.util.List;

import kotlin.Unit;

public class SelectionCallbacks {

    public boolean enabled;
    /**
     * By default between one and Integer.MAX_VALUE selections are allowed, and enabled starts
     * false.
     */
    public int minSelect = 1;
    public int maxSelect = Integer.MAX_VALUE;
    /**
     * The arguments must be a View, an Integer and a Boolean. A null Integer or Boolean fails on
     * unboxing, and other types fail with ClassCastException.
     */
    public ActionHandler3 onSelected = (view, position, needScroll) -> {
        return defaultOnSelected((View) view, (Integer) position, (Boolean) needScroll);
    };
    public ActionHandler4 onSelectionsChanged = (view, selected, needScroll, fromUser) -> {
        return defaultOnSelectionsChanged((View) view, (List) selected, (Boolean) needScroll, (Boolean) fromUser);
    };
    /**
     * The first argument is cast to Integer here, not View, because logSelection takes a position.
     */
    public ActionHandler4 onSelectionConfirmed = (index, selected, needScroll, fromUser) -> {
        return logSelection(
                (Integer) index,
                (List) selected,
                (Boolean) needScroll,
                (Boolean) fromUser);
    };
    public ActionHandler4 shouldSelect = (view, position, needScroll, fromUser) -> {
        return isSelectable((View) view, (Integer) position, (Boolean) needScroll, (Boolean) fromUser);
    };


    public final int getMaxSelect() {
        return this.maxSelect;
    }

    public final int getMinSelect() {
        return this.minSelect;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }


    /**
     * Returns false for every input.
     */
    public static final boolean isSelectable(View ignoredV, int ignoredPos, boolean ignoredNeedScroll, boolean ignoredTagged) {
        return false;
    }

    public static final Unit defaultOnSelectionsChanged(View view, List selected, boolean needScroll, boolean fromUser) {
        return Unit.INSTANCE;
    }

    public static final Unit defaultOnSelected(View view, int position, boolean needScroll) {
        return Unit.INSTANCE;
    }

    public static final Unit logSelection(int position, List selected, boolean needSelect, boolean fromUser) {
        // Logs the position, the selected list, the reselect flag and the fromUser flag through
        // DebugLog.
        DebugLog.log("\u9009\u62e9:[" + position + "]->" + selected + " reselect:" + needSelect + " fromUser:" + fromUser);
        return Unit.INSTANCE;
    }

    public final ActionHandler4 getOnSelectionConfirmed() {
        return this.onSelectionConfirmed;
    }

    public final void setOnSelectionConfirmed(ActionHandler4 handler1) {

        this.onSelectionConfirmed = handler1;
    }


    public final ActionHandler4 getShouldSelect() {
        return this.shouldSelect;
    }

    public final void setShouldSelect(ActionHandler4 handler) {
        this.shouldSelect = handler;
    }


    public final ActionHandler4 getOnSelectionsChanged() {
        return this.onSelectionsChanged;
    }


    public final void setOnSelectionsChanged(ActionHandler4 handler1) {

        this.onSelectionsChanged = handler1;
    }


    public final ActionHandler3 getOnSelected() {
        return this.onSelected;
    }

    public final void setOnSelected(ActionHandler3 handler) {
        this.onSelected = handler;
    }
}
