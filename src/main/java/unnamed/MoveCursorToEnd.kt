package unnamed

import android.widget.EditText

/** Puts the cursor after the last character of the field. */
fun EditText.moveCursorToEnd() {
    setSelection(text?.length ?: 0)
}
