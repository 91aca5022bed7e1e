package unnamed

import androidx.appcompat.app.AlertDialog
import cn.com.torrovo.R

/**
 * The symbol search's sort choice for the price change column: 0 unsorted, 1 high to low, 2 low to
 * high. Shown over the screen on top, with the current mode checked; [onSelected] gets the mode
 * picked (the dialog then closes).
 */
object SortDialog {

    fun show(currentMode: Int, onSelected: (Int) -> Unit) {
        val activity = ActivityStack.getInstance().currentActivity() ?: return
        val items = arrayOf(
            activity.getString(R.string.sort_default),
            activity.getString(R.string.sort_high_to_low),
            activity.getString(R.string.sort_low_to_high)
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.sort_by)
            .setSingleChoiceItems(items, currentMode.coerceIn(0, 2)) { dialog, which ->
                dialog.dismiss()
                onSelected(which)
            }
            .show()
    }
}
