package unnamed

/**
 * Links an [Owner] with its [Listeners]: calls are passed on to the listeners only while this
 * session is the owner's current one.
 */
internal class Session(
    private val owner: Owner,
    private val callbacks: Listeners
) {
    /**
     * Unregister [Session] from [Owner].
     */
    fun unregister() {
        owner.release(this)
    }

    /**
     * Return true if [Session] is the [Owner]'s current session.
     */
    fun isCurrent(): Boolean = owner.session == this

    /**
     * Pass [modified] to the listeners if session is current.
     */
    fun dispatchValue(modified: Event2): Boolean =
        isCurrent().also { if (it) callbacks.onValue(modified) }

    /**
     * Like dispatchValue, it returns whether this session is the owner's current one. A stale
     * session drops the call and returns false.
     */
    fun dispatchChange(aRecord: SessionRecord, newRecord: SessionRecord) =
        isCurrent().also { if (it) callbacks.onChange(aRecord, newRecord) }

    /**
     * The listeners see the update only while owner.session equals this session. The Boolean
     * reports whether it was passed on.
     */
    fun dispatchUpdate(parent: SessionRecord, dataId: DataId, result: SessionResult, setter: Function1<*, *>, oldValue: Event2, newValue: Event2) =
        isCurrent().also { if (it) callbacks.onUpdate(parent, dataId, result, setter, oldValue, newValue) }
}
