/*
 * Closed set of four singleton cases, each a subtype of yd3.
 */
package unnamed

sealed class qL3 : yd3() {
    object a_2 : qL3()
    object b : qL3()
    object c : qL3()
    object d : qL3()
}
