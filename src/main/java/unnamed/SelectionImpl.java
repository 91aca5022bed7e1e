package unnamed;

/** Whether the chart's line selection is on, and how to end it. */
public interface SelectionImpl {
    boolean isSelecting();

    void resetSelection();
}
