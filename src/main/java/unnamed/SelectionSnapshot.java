/*
 * Value holder for an untyped set of selected items, created through of.
 */
package unnamed;

import java.util.Set;

public abstract class SelectionSnapshot {

  public abstract Set getSelectedItems();

  public static SelectionSnapshot of(Set selectedItems) {
    return new AutoValue_SelectionSnapshot(selectedItems);
  }
}
