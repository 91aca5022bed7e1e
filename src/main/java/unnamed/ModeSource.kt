/*
 * Declares the contract for a source that resolves an integer state into a value through resolve,
 * which also takes a function from Any? to Any?. It also nests a Checker with one boolean check
 * and a StateCodes holder. StateCodes exposes six fixed integer codes and two helpers to build and
 * compare them.
 */
package unnamed

interface ModeSource {
    interface Checker {
        fun check(): Boolean
    }

    abstract class StateCodes {
        companion object {
            /**
             * Because stateOf returns its argument unchanged, each code equals its number, so
             * stateThree is 3.
             */
            private val STATE_ONE = stateOf(1)
            private val STATE_TWO = stateOf(2)
            private val STATE_THREE = stateOf(3)
            private val STATE_FOUR = stateOf(4)
            private val STATE_FIVE = stateOf(5)
            private val STATE_SIX = stateOf(6)

            @JvmStatic
            val stateOne: Int get() = STATE_ONE
            @JvmStatic
            val stateTwo: Int get() = STATE_TWO
            @JvmStatic
            val stateThree: Int get() = STATE_THREE
            @JvmStatic
            val stateFour: Int get() = STATE_FOUR
            @JvmStatic
            val stateFive: Int get() = STATE_FIVE
            @JvmStatic
            val stateSix: Int get() = STATE_SIX

            // A state code is its raw int value
            @JvmStatic
            fun stateOf(value: Int): Int {
                return value
            }

            @JvmStatic
            fun isSameState(first: Int, second: Int): Boolean {
                // This is plain int equality, so isSameState(stateTwo, 2) is true.
                return first == second
            }
        }
    }

    fun resolve(state: Int, defaultProvider: (Any?) -> Any?): Any?
}
