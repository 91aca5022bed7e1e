/*
 * Visibility flags for three position dialogs, each hidden by default.
 */
package unnamed

data class PositionDialogStatus(
    val pnlDialogShow: Boolean = false,
    val netPnlDialogShow: Boolean = false,
    val chargesDialogShow: Boolean = false
)
