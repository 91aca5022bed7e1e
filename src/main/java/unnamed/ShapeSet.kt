/*
 * Holds five shape models from extra small to extra large, each defaulting to its own factory
 * call.
 */
package unnamed

data class ShapeSet(
    val extraSmall: ShapeModel = jh3.a.b(),
    val small: ShapeModel = jh3.a.e(),
    val medium: ShapeModel = jh3.a.d(),
    val large: ShapeModel = jh3.a.c(),
    val extraLarge: ShapeModel = jh3.a.a()
) {
    /**
     * Printed under the name Shapes rather than the class name.
     */
    override fun toString(): String =
        "Shapes(extraSmall=$extraSmall, small=$small, medium=$medium, large=$large, extraLarge=$extraLarge)"
}
