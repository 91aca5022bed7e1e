/*
 * Mutable holder: loading flag, two raw lists, query starting empty.
 */
package unnamed;

import java.util.List;

public final class ListState {
    public boolean loading;
    public List items;
    public List pendingItems;
    public String query = "";
}
