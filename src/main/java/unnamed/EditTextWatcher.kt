package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands each finished edit to [onChanged] together with whether the watcher is enabled; a field
 * written from code turns its watcher off first (setEnabled(false)) so that the write is not taken
 * for user input.
 */
class EditTextWatcher(
    private var enabled: Boolean,
    private val onChanged: (enabled: Boolean, editable: Editable) -> Unit,
) : TextWatcher {

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = onChanged(enabled, s)
}
