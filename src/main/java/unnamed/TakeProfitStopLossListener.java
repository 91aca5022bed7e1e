package unnamed;

/**
 * Told what the user does with an order's lines on the K-line chart: selects the order, take
 * profit or stop loss line, cancels a take profit or stop loss, or drags a line to a new price.
 */
public interface TakeProfitStopLossListener {
    void onOrderLineSelected();

    void onTpLineSelected();

    void onSlLineSelected();

    void onTpCancelClick();

    void onSlCancelClick();

    /** A line was dropped at [price]; [type] 1 is a stop loss, 0 a take profit. */
    void onLineMoved(float price, int type);

    /** The profit or loss, as text, of the order closing at [price]. */
    String estimatePnl(float price, float openPrice, String volume, String orderType);
}
