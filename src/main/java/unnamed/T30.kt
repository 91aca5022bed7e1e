/*
 * Wraps a stored lambda as a composable function with invoke overloads for zero to four extra
 * parameters. Each overload follows one path: take the composer from c.g(key), record the reading
 * scope through trackRead, call block cast to the matching FunctionN with adjusted changed bits,
 * then hand composer.j()?.a a callback that calls the same overload again. update swaps the lambda
 * and, through clearScopes, calls invalidate on every recorded scope.
 */
package unnamed

import androidx.compose.runtime.Composer

class T30(key: Int, tracked: Boolean, block: Any?) : ComposableFunction {
    /**
     * Created on the first read by a scope that sameScope does not match to lastScope; clearScopes
     * empties it but keeps the list.
     */
    private var trackedScopes: MutableList<UU2>? = null
    private var block: Any? = block
    private var lastScope: UU2? = null
    private val key: Int = key
    private val tracked: Boolean = tracked

    /**
     * block must hold a function of this arity, because the cast to Function2 throws when it holds
     * null or another type.
     */
    override fun invoke(c: Composer, changed: Int): Any? {
        val composer = c.g(key)
        trackRead(composer)

        // The caller's bits are ORed with changedBit or unchangedBit of the parameter count,
        // chosen by composer.P(this).
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function2<Composer, Int, Any?>)(
            composer,
            changed or if (composer.P(this)) changedBit(0) else unchangedBit(0),
        )

        // The object itself, cast to Function2, is handed to a instead of a new lambda, because
        // invoke(Composer, Int) already matches that shape.
        composer.j()?.a(this as Function2<Composer, Int, Unit>)
        return result
    }

    override fun invoke(p1: Any?, c: Composer, changed: Int): Any? {
        val composer = c.g(key)
        trackRead(composer)

        @Suppress("UNCHECKED_CAST")
        val result = (block as Function3<Any?, Composer, Int, Any?>)(
            p1,
            composer,
            changed or if (composer.P(this)) changedBit(1) else unchangedBit(1),
        )

        // The callback captures p1 and the original changed, ignores nextChanged and passes
        // changed.mixBits() with bit 0 forced on; with changed = 0 the value it passes has its
        // lowest bit set.
        composer.j()?.a { nextComposer, nextChanged ->
            invoke(p1, nextComposer, changed.mixBits() or 0b1)
        }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? {
        val composer = c.g(key)
        trackRead(composer)

        @Suppress("UNCHECKED_CAST")
        val result = (block as Function4<Any?, Any?, Composer, Int, Any?>)(
            p1,
            p2,
            composer,
            changed or if (composer.P(this)) changedBit(2) else unchangedBit(2),
        )

        composer.j()?.a { nextComposer, nextChanged ->
            invoke(p1, p2, nextComposer, changed.mixBits() or 0b1)
        }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Composer, changed: Int): Any? {
        val composer = c.g(key)
        trackRead(composer)

        @Suppress("UNCHECKED_CAST")
        val result = (block as Function5<Any?, Any?, Any?, Composer, Int, Any?>)(
            p1,
            p2,
            p3,
            composer,
            changed or if (composer.P(this)) changedBit(3) else unchangedBit(3),
        )

        composer.j()?.a { nextComposer, nextChanged ->
            invoke(p1, p2, p3, nextComposer, changed.mixBits() or 0b1)
        }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, c: Composer, changed: Int): Any? {
        val composer = c.g(key)
        trackRead(composer)

        @Suppress("UNCHECKED_CAST")
        val result = (block as Function6<Any?, Any?, Any?, Any?, Composer, Int, Any?>)(
            p1,
            p2,
            p3,
            p4,
            composer,
            changed or if (composer.P(this)) changedBit(4) else unchangedBit(4),
        )

        composer.j()?.a { nextComposer, nextChanged ->
            invoke(p1, p2, p3, p4, nextComposer, changed.mixBits() or 0b1)
        }
        return result
    }

    // Remembers the scope reading this block so it can be invalidated when the block changes.
    fun trackRead(composer: Composer) {
        // Untracked instances record nothing, which also makes clearScopes a no-op for them.
        if (!tracked) return

        val currentScope = composer.w() ?: return
        composer.F(currentScope)
        if (lastScope.sameScope(currentScope)) {
            lastScope = currentScope
        } else {
            val trackedScopes = trackedScopes
            if (trackedScopes == null) {
                this.trackedScopes = mutableListOf(currentScope)
            } else {
                // Linear scan: a matching entry is replaced in place, so [A] read by a matching A'
                // becomes [A'], while an unmatched B is appended to give [A', B].
                for (i in 0 until trackedScopes.size) {
                    val scope = trackedScopes[i]
                    if (scope.sameScope(currentScope)) {
                        trackedScopes[i] = currentScope
                        return
                    }
                }
                trackedScopes.add(currentScope)
            }
        }
    }

    fun clearScopes() {
        if (!tracked) return

        // lastScope is invalidated before the list; both are then emptied, so a second call
        // invalidates nothing.
        lastScope?.let {
            it.invalidate()
            lastScope = null
        }

        trackedScopes?.let {
            for (i in it.indices) {
                it[i].invalidate()
            }
            it.clear()
        }
    }

    // Replacing a previously set block invalidates the recorded scopes.
    fun update(block: Any?) {
        // Compared with equals, so setting the same lambda again changes nothing.
        if (this.block != block) {
            val wasNull = this.block == null
            this.block = block
            // Filling an empty slot skips invalidation: null to f only stores f, while f to g or g
            // to null stores the value and calls clearScopes.
            if (wasNull) return

            clearScopes()
        }
    }
}
