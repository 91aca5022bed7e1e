package unnamed

/**
 * The result of laying out a text.
 *
 * @property layoutInput the input used for this result.
 * @property multiParagraph the multi-paragraph used for this result.
 * @property size the size of this layout, packed into a long.
 */
public class TextLayoutResult(
    public val layoutInput: ZW3,
    public val multiParagraph: e62,
    public val size: Long
) {
    /**
     * The baseline of the first line of text.
     */
    public val firstBaseline: Float = multiParagraph.g()

    /**
     * The baseline of the last line of text.
     */
    public val lastBaseline: Float = multiParagraph.k()

    /**
     * The placeholder rectangles of this layout.
     */
    public val placeholderRects: List<*> = multiParagraph.y()

    /**
     * Returns a result with the given layout input and size and the same multi-paragraph.
     */
    public fun a(
        layoutInput: ZW3 = this.layoutInput,
        size: Long = this.size
    ): TextLayoutResult = TextLayoutResult(
        layoutInput,
        multiParagraph,
        size
    )

    // The members below delegate to [multiParagraph].
    public fun C(i: Int): Long = multiParagraph.A(i)

    public fun c(i: Int): WZ2 = multiParagraph.c(i)

    public fun d(i: Int): zV2 = multiParagraph.d(i)

    public fun e(i: Int): zV2 = multiParagraph.e(i)

    /**
     * Also compares the derived baselines and placeholder rectangles. hashCode uses the same
     * fields in the same order, so change both together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false
        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        // size is compared with Gi1.e and hashed with Gi1.h, not as a plain Long.
        if (!Gi1.e(size, other.size)) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    public fun f(): Boolean =
        multiParagraph.f() ||
            Gi1.f(size) < multiParagraph.h()

    public fun g(): Boolean =
        Gi1.g(size) < multiParagraph.z()

    /**
     * g() is evaluated first, and f() runs only when g() is false.
     */
    public fun i(): Boolean =
        g() || f()

    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + Gi1.h(size)
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    public fun j(i: Int, primary: Boolean): Float =
        multiParagraph.i(i, primary)

    public fun n(): Int = multiParagraph.m()

    public fun o(i: Int, visibleEnd: Boolean = false): Int =
        multiParagraph.n(i, visibleEnd)

    public fun q(i: Int): Int = multiParagraph.o(i)

    public fun r(vertical: Float): Int =
        multiParagraph.p(vertical)

    public fun s(i: Int): Float = multiParagraph.q(i)

    public fun t(i: Int): Float = multiParagraph.r(i)

    public fun u(i: Int): Int = multiParagraph.s(i)

    public fun v(i: Int): Float = multiParagraph.t(i)

    public fun m(i: Int): Float = multiParagraph.l(i)

    public fun x(position: Long): Int = multiParagraph.u(position)

    public fun y(i: Int): WZ2 = multiParagraph.v(i)

    public fun z(start: Int, end: Int): FC2 {
        return multiParagraph.x(start, end)
    }

    /**
     * Prints size through Gi1.i rather than as the raw packed Long.
     */
    override fun toString(): String {
        return "TextLayoutResult(" +
            "layoutInput=$layoutInput, " +
            "multiParagraph=$multiParagraph, " +
            "size=${Gi1.i(size)}, " +
            "firstBaseline=$firstBaseline, " +
            "lastBaseline=$lastBaseline, " +
            "placeholderRects=$placeholderRects" +
            ")"
    }
}
