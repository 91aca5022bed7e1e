package unnamed

/**
 * The indicators drawn over the candles in the price area. value is the lower-case key that
 * IndicatorTypes.fromName matches; NONE means no main indicator.
 */
enum class MainIndicatorType(val value: String, override val showName: String) : ChildDrawKey {
    MA("ma", "MA"),
    EMA("ema", "EMA"),
    BOLL("boll", "BOLL"),
    MIKE("mike", "MIKE"),
    BBI("bbi", "BBI"),
    SAR("sar", "SAR"),
    NONE("", "");

    /** The title shown over the chart; the setting screens may replace it with a translated one. */
    var showTitle: String = showName
}
