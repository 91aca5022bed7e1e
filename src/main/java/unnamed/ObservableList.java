/*
 * Wraps a MutableItemList and calls onChanged after each set, removeAt and clear. get, getSize and
 * asList read without notifying.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ObservableList {
    public static final int defaultSize = MutableItemList.defaultSize;

    public final MutableItemList items;
    public final Function0 onChanged;

    public ObservableList(MutableItemList items, Function0 onChanged) {
        this.items = items;
        this.onChanged = onChanged;
    }

    public final MutableItemList getItems() {
        return this.items;
    }

    public final Object get(int index) {
        // Reads the backing content array directly rather than going through a getter on items.
        return this.items.getContent()[index];
    }

    public final void set(int index, Object value) {
        // onChanged runs only after the mutation returns, so the listener sees the new state. If
        // set throws, no notification is sent.
        this.items.set(index, value);
        this.onChanged.invoke();
    }

    public final int getSize() {
        return this.items.getSize();
    }

    public final Object removeAt(int index) {
        Object removed = this.items.removeAt(index);
        this.onChanged.invoke();
        return removed;
    }

    public final List asList() {
        return this.items.asList();
    }

    public final void clear() {
        this.items.clear();
        this.onChanged.invoke();
    }
}
