/*
 * Immutable form UI state: colour ints that default to 0, plus pending and failed flags that
 * default to false.
 */
package unnamed

internal data class FormState(
    val colorAccent: Int = 0,
    val onDangerColor: Int = 0,
    val focusedFieldBorderColor: Int = 0,
    val fieldBorderColor: Int = 0,
    val onActionColor: Int = 0,
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val pending: Boolean = false,
    val hasFailed: Boolean = false
)
