/*
 * Holds four type codes, 1 to 4, as companion constants on a class that cannot be instantiated.
 * Companion2, reachable as companion, re-exposes typeOne, typeTwo and typeFour through getters
 * that read the companion values at call time.
 */
package unnamed

/**
 * 类型编号常量
 */
abstract class TradeTypeCodes private constructor() {
    class Companion2 {
        val typeOne: Int
            get() = TradeTypeCodes.typeOne
        val typeTwo: Int
            get() = TradeTypeCodes.typeTwo
        val typeFour: Int
            get() = TradeTypeCodes.typeFour
    }

    companion object {
        val companion: Companion2 = Companion2()
        val typeOne: Int = 1.toCode()
        val typeTwo: Int = 2.toCode()
        val typeThree: Int = 3.toCode()
        val typeFour: Int = 4.toCode()

        /**
         * Returns the number unchanged, so typeOne to typeFour equal 1 to 4.
         */
        private fun Int.toCode(): Int = this
        /**
         * Plain equality, so typeTwo.isSameCode(2) is true.
         */
        fun Int.isSameCode(code: Int): Boolean = this == code
    }
}
