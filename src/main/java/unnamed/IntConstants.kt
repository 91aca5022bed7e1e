/*
 * Holds three shared integers, 0, 1 and 2, built through an identity function, plus an equality
 * helper.
 */
package unnamed

abstract class IntConstants
{
    companion object
    {
        val firstValue =
            identity(0)

        val secondValue =
            identity(1)

        val thirdValue =
            identity(2)

        fun identity(value: Int): Int
        {
            return value
        }

        fun isEqual(first: Int, second: Int): Boolean
        {
            return first == second
        }
    }
}
