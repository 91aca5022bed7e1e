/*
 * Stores a name, a multi-select flag and a read-only view of the given list. Later changes to that
 * list still show through the view.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * 命名列表基类
 */
public abstract class NamedListBase implements ListTransformer {

    public final String name;
    public final List items;
    public final boolean multiSelect;

    public NamedListBase(String name, List items, boolean multiSelect) {
        this.name = name;
        // A null list makes unmodifiableList throw here.
        this.items = Collections.unmodifiableList(items);
        this.multiSelect = multiSelect;
    }
}
