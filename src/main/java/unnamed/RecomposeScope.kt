package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.g

internal class RecomposeScope(
    owner: RecomposeScopeOwner?,
) : RestartScope, Invalidatable {
    private var flags = 0
    private var content: ((Composer, Int) -> Unit)? = null
    var composition: SlotAnchor? = null

    var used: Boolean
        get() = flags and UsedFlag != 0
        set(value) { flags = if (value) flags or UsedFlag else flags and UsedFlag.inv() }
    var defaultsInScope: Boolean
        get() = flags and DefaultsInScopeFlag != 0
        set(value) { flags = if (value) flags or DefaultsInScopeFlag else flags and DefaultsInScopeFlag.inv() }
    var defaultsInvalid: Boolean
        get() = flags and DefaultsInvalidFlag != 0
        set(value) { flags = if (value) flags or DefaultsInvalidFlag else flags and DefaultsInvalidFlag.inv() }
    var requiresRecompose: Boolean
        get() = flags and RequiresRecomposeFlag != 0
        set(value) { flags = if (value) flags or RequiresRecomposeFlag else flags and RequiresRecomposeFlag.inv() }
    var skipped: Boolean
        get() = flags and SkippedFlag != 0
        set(value) { flags = if (value) flags or SkippedFlag else flags and SkippedFlag.inv() }

    /**
     * Set while the recorded instances are read again, so that those reads are not recorded.
     */
    var rereading: Boolean
        get() = flags and RereadingFlag != 0
        set(value) { flags = if (value) flags or RereadingFlag else flags and RereadingFlag.inv() }
    var forcedRecompose: Boolean
        get() = flags and ForcedRecomposeFlag != 0
        set(value) { flags = if (value) flags or ForcedRecomposeFlag else flags and ForcedRecomposeFlag.inv() }

    /**
     * Token of the current pass; instances recorded with another token are dropped by [trackChanges].
     */
    private var token: Int = 0

    private var instances: MutableObjectIntTable<Any>? = null
    private var trackedObjects: MutableObjectTable<DerivedStateObject<*>, Any?>? = null

    /**
     * The composition that owns the scope if it has been entered.
     */
    var owner: RecomposeScopeOwner? = owner

    val valid: Boolean
        get() = owner != null && composition?.valid == true

    val canRecompose: Boolean
        get() = content != null

    /**
     * True if values of derived state objects read by this scope are tracked.
     */
    val isConditional: Boolean
        get() = trackedObjects != null

    fun start(token: Int) {
        this.token = token
        skipped = false
    }

    fun scopeSkipped() {
        skipped = true
    }

    override fun updateScope(block: (Composer, Int) -> Unit) {
        content = block
    }

    override fun invalidate() {
        owner?.invalidate(this, null)
    }

    fun compose(composer: Composer) {
        content?.invoke(composer, 1) ?: error("Invalid restart scope")
    }

    /**
     * Invalidates the scope for [value] and returns the owner's result, or [InvalidationResult.IGNORED]
     * if there is no owner.
     */
    fun invalidateForResult(value: Any?): InvalidationResult =
        owner?.invalidate(this, value) ?: InvalidationResult.IGNORED

    /**
     * Returns true when [changes] may affect this scope: there is nothing to compare against, or
     * some changed instance is not a derived state whose current value is equivalent to the tracked one.
     * Returns false if every changed instance is such an unchanged derived state.
     */
    fun isUnchanged(changes: InstanceSet<Any>?): Boolean {
        if (changes == null) return true
        val trackedObjects = trackedObjects ?: return true
        if (changes.isNotEmpty() && changes.all { instance ->
                instance is DerivedStateObject<*> && run {
                    @Suppress("UNCHECKED_CAST")
                    val derivedState = instance as DerivedStateObject<Any?>
                    val policy = derivedState.policy ?: defaultEquivalencePolicy()
                    policy.equivalent(derivedState.currentRecord.currentValue, trackedObjects[derivedState])
                }
            }
        ) {
            return false
        }
        return true
    }

    /**
     * Records a read of [data] with the current token. Returns true if it was already recorded
     * with this token.
     */
    fun recordRead(data: Any): Boolean {
        if (rereading) return false
        val instances = instances ?: MutableObjectIntTable<Any>().also {
            this.instances = it
        }
        if (instances.put(data, token, -1) == token) {
            return true
        }
        if (data is DerivedStateObject<*>) {
            val objects = trackedObjects ?: MutableObjectTable<DerivedStateObject<*>, Any?>().also {
                trackedObjects = it
            }
            objects[data] = data.currentRecord.currentValue
        }
        return false
    }

    /**
     * Release the invalidation
     */
    fun release() {
        owner?.scopeReleased(this)
        owner = null
        instances = null
        trackedObjects = null
    }

    /**
     * Reports every recorded instance to the owner again.
     */
    fun notifyInstancesChanged() {
        val owner = owner
        val instances = instances
        if (owner != null && instances != null) {
            rereading = true
            try {
                instances.forEachSlot { _, instance, _ ->
                    owner.recordReadOf(instance)
                }
            } finally {
                rereading = false
            }
        }
    }

    /**
     * Returns a function that drops the observations recorded with a token other than [token], or null
     * if the scope was skipped or there is nothing to drop.
     */
    fun trackChanges(token: Int): ((ScopeComposition) -> Unit)? {
        val instances = instances
        if (instances != null && !skipped) {
            instances.forEachSlot { _, _, instanceToken ->
                if (instanceToken != token) {
                    return { scopeComposition ->
                        if (this.token == token && instances == this.instances && scopeComposition is TrackingComposition) {
                            instances.forEachSlot { index, instance, recordedToken ->
                                if (recordedToken != token) {
                                    scopeComposition.removeObservation(instance, this@RecomposeScope)
                                    (instance as? DerivedStateObject<*>)?.let { stateObject ->
                                        scopeComposition.removeDerivedStateObservation(stateObject)
                                        trackedObjects?.let { objects ->
                                            objects.remove(stateObject)
                                            if (objects.size == 0) {
                                                trackedObjects = null
                                            }
                                        }
                                    }
                                    instances.removeValueAt(index)
                                }
                            }

                            if (instances.size == 0) {
                                this.instances = null
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    companion object {
        fun adoptScopes(r: g, composables: List<SlotAnchor>, owner: RecomposeScopeOwner) {
            if (composables.isNotEmpty()) {
                for (i in composables.indices) {
                    val composable = composables[i]
                    val scope = r.X0(composable, 0) as? RecomposeScope ?: continue
                    scope.owner = owner
                }
            }
        }
    }
}

/**
 * Calls [block] for every occupied slot of the table, eight metadata bytes per group.
 */
private inline fun MutableObjectIntTable<Any>.forEachSlot(block: (index: Int, key: Any?, value: Int) -> Unit) {
    val keys = keys
    val values = values
    val metadata = metadata
    val lastIndex = metadata.size - 2
    for (i in 0..lastIndex) {
        var slot = metadata[i]
        // Skip groups without an occupied slot
        if ((slot.inv() shl 7 and slot and GroupHighBits) != GroupHighBits) {
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 0x80L) {
                    val index = (i shl 3) + j
                    block(index, keys[index], values[index])
                }
                slot = slot shr 8
            }
            if (bitCount != 8) return
        }
    }
}

private const val GroupHighBits = -0x7f7f7f7f7f7f7f80L

private const val UsedFlag = 0x01
private const val DefaultsInScopeFlag = 0x02
private const val DefaultsInvalidFlag = 0x04
private const val RequiresRecomposeFlag = 0x08
private const val SkippedFlag = 0x10
private const val RereadingFlag = 0x20
private const val ForcedRecomposeFlag = 0x40
