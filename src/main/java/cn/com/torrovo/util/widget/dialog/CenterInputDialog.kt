/*
 * Specialises the input dialog so that the end button's muted text colour comes from a different
 * theme attribute, and applies that colour when the view is set up. It keeps its own copies of the
 * content, hint, labels and listeners next to the base class's private ones. The text setters
 * write the copy and also push the value to the views through the base methods, and the getters
 * read the copies back. InputBuilder inherits its behaviour from InputDialogBuilder, whose
 * createDialog builds this class.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.ContextColorUtils

@SuppressLint("ViewConstructor")
class CenterInputDialog(
    context: Context,
    content: CharSequence? = null,
    hint: CharSequence? = null,
    onStartListener: ((CharSequence) -> Unit)? = null,
    onEndListener: ((BaseDialog, CharSequence) -> Unit)? = null,
    startText: CharSequence? = null,
    endText: CharSequence? = null,
    onCreateListener: ((CenterDialog<*>) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : CenterInputDialogMain(
    context,
    content,
    hint,
    onStartListener,
    onEndListener,
    startText,
    endText,
    onCreateListener,
    onDismissListener
) {
    companion object {

        /**
         * This attribute reaches the base class through the getColor_c1e1e1e_cebffffff override,
         * so it is used wherever the base asks for that colour.
         */
        private fun getDefaultTextColorAttr() = R.attr.color_c661e1e1e_c61ffffff
    }
    /**
     * These fields are separate from the base class's private copies. The text setters below
     * also apply to the shown views; the listener setters touch only these fields.
     */
    private var content : CharSequence? = content

    private var hint : CharSequence? = hint

    private var onStartListener : ((CharSequence) -> Unit)? = onStartListener

    private var onEndListener : ((BaseDialog, CharSequence) -> Unit)? = onEndListener

    private var startText : CharSequence? = startText

    private var endText : CharSequence? = endText

    private val textColorRes : Int by lazy {
        getDefaultTextColorAttr()
    }

    /**
     * Runs after the base has bound the views. It reapplies this class's hint and gives tvEnd the
     * muted colour now; otherwise the base would apply that colour only once a text change leaves
     * the input empty.
     */
    override fun initView() {
        super.initView()
        setHintText(hint)
        mContentBinding.tvEnd.setTextColor(
            ContextColorUtils.getColor(
                context,
                getColor_c1e1e1e_cebffffff()
            )
        )
    }

    /**
     * The base's afterTextChanged calls this for the empty-input state, so the colour set at
     * startup and the colour used after clearing the input are the same.
     */
    override fun getColor_c1e1e1e_cebffffff(): Int {
        return textColorRes
    }

    /**
     * Follows the same rule as the base's bindContentText: a null or empty value hides tvContent
     * with GONE, and any other value shows it.
     */
    fun setContent(content: CharSequence?) {
        this.content = content
        mContentBinding.tvContent.text = content
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The field is stored even when the value is null or empty, but setEndButtonText ignores such
     * a value. In that case getEndText returns it while the button keeps its previous label.
     */
    fun setEndText(text: CharSequence?) {
        this.endText = text
        setEndButtonText(text)
    }

    /**
     * Passing null clears the hint shown in etInput.
     */
    fun setHint(hint: CharSequence?) {
        this.hint = hint
        setHintText(hint)
    }

    fun setOnEndListener(onEndListener: ((BaseDialog, CharSequence) -> Unit)?) {
        this.onEndListener = onEndListener
    }

    fun setOnStartListener(onStartListener: ((CharSequence) -> Unit)?) {
        this.onStartListener = onStartListener
    }

    fun setStartText(text: CharSequence?) {
        this.startText = text
        setStartButtonText(text)
    }

    /**
     * These getters return this class's copies. Only setContent, setEndText, setHint and
     * setStartText keep them in step with what the views show.
     */
    fun getContent(): CharSequence? {
        return content
    }

    fun getEndText(): CharSequence? {
        return endText
    }

    fun getHint(): CharSequence? {
        return hint
    }

    fun getOnEndListener(): ((BaseDialog, CharSequence) -> Unit)? {
        return onEndListener
    }

    fun getOnStartListener(): ((CharSequence) -> Unit)? {
        return onStartListener
    }

    fun getStartText(): CharSequence? {
        return startText
    }

    class InputBuilder(activity: Activity) : InputDialogBuilder(activity)
}
