package unnamed

import androidx.viewbinding.ViewBinding

/** A dialog made by a BaseDialogBuilder: shown and dismissed by its owner, its content binding handed out. */
interface BaseDialog {
    fun showDialog()

    fun dismissDialog()

    fun getContentViewBinding(): ViewBinding?
}

/** The content binding under the property name some callers read. */
val BaseDialog.contentViewBinding: ViewBinding? get() = getContentViewBinding()
