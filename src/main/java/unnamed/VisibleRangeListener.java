package unnamed;

/**
 * Told the price and bar range the chart shows: its top and bottom prices, and the first and last
 * bars on show with their screen x (the drawing tools map their points with it).
 */
public interface VisibleRangeListener {
    void onVisibleRangeChanged(long leftTime, float topPrice, long rightTime, float bottomPrice, int leftIndex,
                               float leftOffset, int rightIndex, float rightOffset);
}
