package unnamed

/** The indicators drawn in their own panes under the price area; NONE means no sub pane. */
enum class SubIndicatorType(val value: String, override val showName: String) : ChildDrawKey {
    VOL("vol", "VOL"),
    MACD("macd", "MACD"),
    KDJ("kdj", "KDJ"),
    RSI("rsi", "RSI"),
    WR("wr", "WR"),
    CCI("cci", "CCI"),
    KD("kd", "KD"),
    OBV("obv", "OBV"),
    STOCH_RSI("stoch_rsi", "StochRSI"),
    NONE("", "");

    /** The title shown over the pane; the setting screens may replace it with a translated one. */
    var showTitle: String = showName
}
