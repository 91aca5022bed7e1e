/*
 * Models the outcome of handling an event as a closed set. Ends finishes with a Result2, while
 * Continues names the next UserAction. Both can carry a new access level, events and supplementary
 * actions, which default to none.
 */
package unnamed

/**
 * Outcomes of handling an event.
 *
 */
sealed class TransitionResult(
    open val newAccessLevel: AccessLevel?,
    open val events: List<Any>,
    open val supplementaryActions: List<Any>
) {

    /**
     * Without an explicit result, Ends reports Failure with cause Unknown, so a bare Ends() is a
     * failure.
     */
    data class Ends(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<Any> = CollectionUtils.emptyList(),
        override val supplementaryActions: List<Any> = CollectionUtils.emptyList(),
        val result: Result2 = Result2.Failure(ResultCause.Unknown)
    ) : TransitionResult(newAccessLevel, events, supplementaryActions)

    /**
     * Continue with a new user action.
     *
     * @param followingAction the next action to perform
     */
    data class Continues(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<Any> = CollectionUtils.emptyList(),
        override val supplementaryActions: List<Any> = CollectionUtils.emptyList(),
        val followingAction: UserAction
    ) : TransitionResult(newAccessLevel, events, supplementaryActions)

}
