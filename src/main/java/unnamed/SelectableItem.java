package unnamed;

/** A row of a single-choice list that remembers whether it is the chosen one. */
public interface SelectableItem {
    boolean isSelected();

    void setSelected(boolean selected);
}
