/*
 * Keeps a position in j and a measure result in m for the object i, plus a copy of the result's
 * line map in k. J0, also reached through r1, stores a position and then calls G1 unless q1()
 * returns true. L1 must set a result before b1 or G1 run, because both throw while m is null.
 */
package unnamed

abstract class qP1(val i: Zc2) : oP1(), oW1 {
    var k: MutableMap<M8, Int>? = null
    var m: rW1? = null
    var j: Long = xi1.b.a()
    val l: rP1 = rP1(this)
    val n: MutableMap<M8, Int> = LinkedHashMap()

    /**
     * Lines missing from n read as Int.MIN_VALUE.
     */
    fun A1(line: M8): Int = n[line] ?: Int.MIN_VALUE

    fun B1(): MutableMap<M8, Int> = n

    open fun C1(): yC1 = l

    fun D1(): Zc2 = i

    open fun E1(): uD1 = i.b2()

    fun F1(): rP1 = l

    open fun G1() {
        b1().a()
    }

    fun H1(position: Long) {
        // Equality is decided by xi1.i, so an equal position stores nothing and triggers no calls.
        if (!xi1.i(i1(), position)) {
            K1(position)
            val passDelegate = E1().O().E()
            passDelegate?.z1()
            m1(i)
        }
    }

    fun I1(position: Long) {
        val offset = r0()
        // Parts are summed through xi1.j and xi1.k, so position parts (3, 4) plus offset parts
        // (10, 20) give (13, 24).
        H1(yi1.a(xi1.j(position) + xi1.j(offset), xi1.k(position) + xi1.k(offset)))
    }

    final override fun J0(position: Long, zIndex: Float, layerBlock: Function1<*, Unit>?) {
        H1(position)
        if (q1()) {
            return
        }
        G1()
    }

    // Sum of the positions from this delegate up to [ancestor]
    fun J1(ancestor: qP1): Long {
        var offset = xi1.b.a()
        var delegate: qP1? = this
        // ancestor must lie on the chain reached through i.i2().c2(); reaching a null before it
        // fails at !!.
        while (delegate != ancestor) {
            val position = delegate!!.i1()
            offset = yi1.a(xi1.j(offset) + xi1.j(position), xi1.k(offset) + xi1.k(position))
            delegate = delegate.i.i2().c2()
        }
        return offset
    }

    open fun K1(position: Long) {
        j = position
    }

    // Applies a new measure result: updates the measured size and syncs the alignment lines
    fun L1(result: rW1?) {
        // A null result takes its size from Gi1.b.a().
        result?.let { M0(Hi1.a(it.width, it.height)) } ?: run { M0(Gi1.b.a()) }
        if (m != result && result != null) {
            val oldLines = k
            // Copies only when either map is non-empty and the two differ; z1().f().m() runs
            // first, and k keeps a single map instance that is cleared and refilled.
            if ((oldLines != null && oldLines.isNotEmpty() || result.f().isNotEmpty()) && result.f() != k) {
                z1().f().m()
                var lines = k
                if (lines == null) {
                    lines = LinkedHashMap()
                    k = lines
                }
                lines.clear()
                lines.putAll(result.f())
            }
        }
        m = result
    }

    override fun U(): Boolean = true

    override fun V0(): oP1? {
        val parent = i.h2()
        return parent?.c2()
    }

    override fun W0(): Boolean = m != null

    override fun X0(): Float = i.X0()

    override fun b(): Any? = i.b()

    override fun b1(): rW1 {
        return m ?: throw IllegalStateException("LookaheadDelegate has not been measured yet when measureResult is requested.")
    }

    override val density: Float
        get() = i.density

    override val layoutDirection: CC1
        get() = i.layoutDirection

    override fun i1(): Long = j

    override fun r1() {
        J0(i1(), 0f, null)
    }

    open fun z1(): P8 = i.b2().O().B()

    abstract override fun F(size: Int): Int

    abstract override fun P(size: Int): Int

    abstract override fun R(size: Int): Int

    abstract override fun j(size: Int): Int
}
