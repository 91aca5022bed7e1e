package unnamed

import java.util.Locale

/** A saved sub indicator name ("macd", "stoch_rsi", ...) back to its type; null or unknown names give NONE. */
object SubIndicatorParser {
    fun fromName(name: String?): SubIndicatorType {
        if (null == name) return SubIndicatorType.NONE
        val key = name.lowercase(Locale.ROOT)
        return SubIndicatorType.values().firstOrNull { it != SubIndicatorType.NONE && it.value == key }
            ?: SubIndicatorType.NONE
    }
}
