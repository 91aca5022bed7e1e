/*
 * Named zero-based rank positions as plain Ints, FIRST = 0 through FIFTH = 4.
 */
package unnamed

object Ranking {
    val FIRST = of(0)
    val SECOND = of(1)
    val THIRD = of(2)
    val FOURTH = of(3)
    val FIFTH = of(4)

    fun of(i: Int) = i

    /**
     * This is a member extension, so it can be called only inside Ranking or a with(Ranking)
     * scope.
     */
    fun Int.equalTo(i: Int): Boolean {
        return this == i
    }
}
