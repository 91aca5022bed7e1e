package unnamed

import android.os.Build
import android.widget.EditText

/**
 * Colours the text cursor of an input to match the component (AuSearchBar tints it with its brand
 * foreground colour).
 */
object FontApplier {

    fun applyColor(editText: EditText, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable?.mutate()?.setTint(color)
        }
        editText.highlightColor = (color and 0x00FFFFFF) or 0x40000000
    }
}
