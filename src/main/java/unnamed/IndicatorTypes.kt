/*
 * Maps indicator strings to MainIndicatorType, returning NONE for null or unmatched input.
 */
package unnamed

import java.util.Locale

abstract class IndicatorTypes {
    companion object {
        /**
         * The lowercased input is compared with each type's value. A value containing uppercase
         * letters can therefore never match.
         */
        fun fromName(name: String?): MainIndicatorType {
            if (null == name) return MainIndicatorType.NONE
            return when (name.lowercase(Locale.ROOT)) {
                MainIndicatorType.MA.value -> MainIndicatorType.MA
                MainIndicatorType.EMA.value -> MainIndicatorType.EMA
                MainIndicatorType.BOLL.value -> MainIndicatorType.BOLL
                MainIndicatorType.MIKE.value -> MainIndicatorType.MIKE
                MainIndicatorType.BBI.value -> MainIndicatorType.BBI
                MainIndicatorType.SAR.value -> MainIndicatorType.SAR
                else -> MainIndicatorType.NONE
            }
        }

        /**
         * Matches the uppercased input against fixed names, so "boll" or "Boll" gives BOLL.
         * Locale.ROOT keeps the case mapping the same whatever the device locale.
         */
        fun fromValue(value: String?): MainIndicatorType {
            if (null == value) return MainIndicatorType.NONE
            return when (value.uppercase(Locale.ROOT)) {
                "MA" -> MainIndicatorType.MA
                "BBI" -> MainIndicatorType.BBI
                "EMA" -> MainIndicatorType.EMA
                "SAR" -> MainIndicatorType.SAR
                "BOLL" -> MainIndicatorType.BOLL
                "MIKE" -> MainIndicatorType.MIKE
                else -> MainIndicatorType.NONE
            }
        }
    }
}
