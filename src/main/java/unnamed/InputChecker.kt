package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Keeps a submit button enabled only while every given field has text; a click on it runs the
 * submit action then. Setting new fields drops the watch on the old ones.
 */
class InputChecker {
    private var inputs: List<TextView> = emptyList()
    private var button: View? = null
    private var onSubmit: (() -> Unit)? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = update()
    }

    fun setInputs(list: List<TextView>) = apply {
        inputs.forEach { it.removeTextChangedListener(watcher) }
        inputs = list
        list.forEach { it.addTextChangedListener(watcher) }
        update()
    }

    fun setButton(view: View) = apply {
        button = view
        view.setOnClickListener { if (isAllFilled()) onSubmit?.invoke() }
        update()
    }

    fun setOnSubmit(action: () -> Unit) = apply { onSubmit = action }

    fun isAllFilled(): Boolean = inputs.all { !it.text.isNullOrBlank() }

    private fun update() {
        button?.isEnabled = isAllFilled()
    }
}
