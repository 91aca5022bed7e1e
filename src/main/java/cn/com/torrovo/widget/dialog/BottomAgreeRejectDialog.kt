/*
 * Shows a bottom dialog with content text, an agree toggle with a line describing it, and two
 * buttons whose callbacks receive the current agree state. The constructor values are kept in
 * fields. setContentView pushes them into the binding after the base setup, and each public setter
 * changes its field and refreshes the matching view, so both paths share the same update methods.
 * Tapping the agree row flips isAgree, which both buttons read at click time. The end button can
 * be made to keep the dialog open until the user has agreed. The nested builder gathers the same
 * values and hands them to the constructor in createDialog.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomAgreeRejectBinding

/**
 * Every parameter after context is optional. Null or empty texts hide their views, except
 * startText and endText, which leave the button view's existing text in place when empty.
 */
@SuppressLint("ViewConstructor")
class BottomAgreeRejectDialog(
    context: Context,
    title: CharSequence? = null,
    var content: CharSequence? = null,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    private var isAgree: Boolean = false,
    private var agreeText: CharSequence? = null,
    private var onStartListener: ((Boolean) -> Unit)? = null,
    private var onEndListener: ((BaseDialog, Boolean) -> Unit)? = null,
    private var agreeDescribe: CharSequence? = null,
    private var isNeedAgreeOnEndClick: Boolean = false,
    var subTitle: CharSequence? = null,
    var subContent: CharSequence? = null,
    maxHeight:Int = 0,
    onCreateListener: ((DialogBottomAgreeRejectBinding) -> Unit)? = null,
    onDismissListener: (()->Unit)? = null

) : BottomDialog<DialogBottomAgreeRejectBinding>(context, DialogBottomAgreeRejectBinding::inflate, title, onCreateListener,onDismissListener, maxHeight = maxHeight) {

    /**
     * Outline circle shown while isAgree is false; it is built on the first call to
     * updateAgreeIcon that needs it and is then reused.
     */
    private val unSelectDrawable: Drawable? by lazy { getOvalStrokeDrawable(context) }

    /**
     * Ticked circle shown while isAgree is true, created lazily and reused in the same way.
     */
    private val selectDrawable: Drawable? by lazy { getTickDrawable(context) }
    /**
     * Runs after the base class's own setup and renders every stored value once; the click
     * listeners for the agree row and both buttons are attached here as well, through
     * bindAgreeViews and applyButtonTexts.
     */
    override fun setContentView() {
        super.setContentView()

        setContent()
        bindAgreeViews()

        updateAgreeDescribe()

        applyButtonTexts()

        updateSubTitle()
        updateSubContent()
    }

    /**
     * The icon changes at once, and the next button click reports the new value; returns this so
     * calls can be chained.
     */
    fun setAgree(isAgree: Boolean): BottomAgreeRejectDialog {
        this.isAgree = isAgree
        updateAgreeIcon()
        return this
    }

    /**
     * isVisible = false makes the view GONE, so agreeDescribe = "" or null takes the line out of
     * the layout rather than leaving a blank gap.
     */
    fun updateAgreeDescribe() {
        mContentBinding.tvAgreeDescribe.isVisible = !agreeDescribe.isNullOrEmpty()
        mContentBinding.tvAgreeDescribe.text = agreeDescribe
    }

    fun setAgreeDescribe(agreeDescribe: CharSequence?): BottomAgreeRejectDialog {
        this.agreeDescribe = agreeDescribe
        updateAgreeDescribe()
        return this
    }

    /**
     * setCompoundDrawables draws a drawable at its current bounds, which is why both companion
     * factories set those bounds before the drawables are used here.
     */
    fun updateAgreeIcon() {

        if (isAgree) {
            mContentBinding.tvAgree.setCompoundDrawables(selectDrawable, null, null, null)
        } else {
            mContentBinding.tvAgree.setCompoundDrawables(unSelectDrawable, null, null, null)
        }
    }

    /**
     * Each tap flips the shared isAgree flag, so two taps bring it back to its first value; the
     * analytics click is recorded after the icon update.
     */
    fun bindAgreeToggle() {
        mContentBinding.tvAgree.setOnClickListener {

            isAgree = !isAgree

            updateAgreeIcon()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setAgreeText(text: CharSequence?): BottomAgreeRejectDialog {
        this.agreeText = text
        updateAgreeText()
        return this
    }

    /**
     * An empty agreeText hides the whole agree row, including its icon; isAgree keeps whatever
     * value it had.
     */
    fun updateAgreeText() {
        mContentBinding.tvAgree.isVisible = !agreeText.isNullOrEmpty()
        mContentBinding.tvAgree.text = agreeText
    }

    /**
     * This private overload renders the current field; the public overload below stores a new
     * value first and then calls it.
     */
    private fun setContent() {
        mContentBinding.tvContent.isVisible = !content.isNullOrEmpty()
        mContentBinding.tvContent.text = content
    }

    fun setContent(content: CharSequence?): BottomAgreeRejectDialog {
        this.content = content
        setContent()
        return this
    }
    /**
     * Null or empty input is ignored, so the button keeps its previous text; unlike setContent,
     * this cannot clear or hide the button.
     */
    fun setStartText(startText: CharSequence?): BottomAgreeRejectDialog {
        if(startText.isNullOrEmpty()){
            return this
        }
        this.startText = startText
        mContentBinding.tvStart.text = this.startText
        return this
    }

    fun setEndText(endText: CharSequence?): BottomAgreeRejectDialog {
        if(endText.isNullOrEmpty()){
            return this
        }
        this.endText = endText
        mContentBinding.tvEnd.text = this.endText
        return this
    }

    /**
     * The click handler reads the field when tapped, so the new listener takes effect on the next
     * tap; with null, the button only dismisses.
     */
    fun setOnStartListener(onStartListener: ((Boolean) -> Unit)?): BottomAgreeRejectDialog {
        this.onStartListener = onStartListener
        bindStartButton()
        return this
    }

    fun setOnEndListener(onEndListener: ((BaseDialog, Boolean) -> Unit)?): BottomAgreeRejectDialog {
        this.onEndListener = onEndListener
        bindEndButton()
        return this
    }

    fun bindButtons() {
        bindStartButton()
        bindEndButton()
    }


    fun bindAgreeViews() {
        updateAgreeText()
        updateAgreeIcon()
        bindAgreeToggle()
    }

    /**
     * onEndListener gets this dialog and the current isAgree before the dialog decides whether to
     * close. Example: with isNeedAgreeOnEndClick = true and isAgree = false, the listener receives
     * false and the dialog stays open; after one tap on the agree row, the same click passes true
     * and dismisses.
     */
    private fun bindEndButton() {
        mContentBinding.tvEnd.setOnClickListener {
            onEndListener?.invoke(this,isAgree)
            // When agreement is required, the dialog only closes once the user has agreed
            if (!isNeedAgreeOnEndClick){
                dismissDialog()
            }else{
                if (isAgree) dismissDialog()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
    }

    /**
     * The start button always dismisses after reporting isAgree, whatever isNeedAgreeOnEndClick is
     * set to.
     */
    private fun bindStartButton() {
        mContentBinding.tvStart.setOnClickListener {
            this.onStartListener?.invoke(isAgree)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Texts are applied before the listeners are bound; null or empty texts leave each view's
     * existing text unchanged.
     */
    private fun applyButtonTexts() {
        setButtonText(mContentBinding.tvStart, startText)
        setButtonText(mContentBinding.tvEnd, endText)

        bindButtons()
    }

    fun setButtonText(tvButton: TextView, text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            tvButton.text = text
        }
    }

    /**
     * The subtitle follows the same hide-when-empty rule as content and agreeDescribe.
     */
    private fun updateSubTitle() {
        mContentBinding.tvSubTitle.isVisible = !subTitle.isNullOrEmpty()
        mContentBinding.tvSubTitle.text = subTitle
    }

    fun setSubTitle(subTitle: CharSequence?): BottomAgreeRejectDialog {
        this.subTitle = subTitle

        updateSubTitle()

        return this
    }

    private fun updateSubContent() {

        mContentBinding.tvSubContent.isVisible = !subContent.isNullOrEmpty()
        mContentBinding.tvSubContent.text = subContent

    }

    fun setSubContent(subContent: CharSequence?): BottomAgreeRejectDialog {
        this.subContent = subContent

        updateSubContent()

        return this
    }

    /**
     * Collects dialog values through chained setters without touching any views; createDialog
     * builds the dialog from them, and the dialog renders them in setContentView.
     */
    class BottomAgreeRejectDialogBuilder(activity: Activity) : BaseDialogBuilder(activity) {

        private var title: CharSequence? = null

        private var content: CharSequence? = null

        private var subTitle: CharSequence? = null
        private var subContent: CharSequence? = null

        /**
         * These are Strings here, while the dialog takes CharSequence; a null or empty value makes
         * the dialog keep the button view's own text.
         */
        private var startText: String? = null
        private var endText: String? = null

        private var agreeText: String? = null

        private var isAgree: Boolean = false

        private var agreeDescribe: CharSequence? = null

        /**
         * When true, the built dialog's end button closes it only once isAgree is true.
         */
        private var isNeedAgreeOnEndClick: Boolean = false

        fun setAgree(isAgree: Boolean): BottomAgreeRejectDialogBuilder {
            this.isAgree = isAgree
            return this

        }

        fun setAgreeDescribe(agreeDescribe: CharSequence?): BottomAgreeRejectDialogBuilder {
            this.agreeDescribe = agreeDescribe
            return this
        }

        fun setAgreeText(agreeText: String?): BottomAgreeRejectDialogBuilder {
            this.agreeText = agreeText
            return this
        }

        fun setContent(content: CharSequence?): BottomAgreeRejectDialogBuilder {
            this.content = content
            return this
        }

        private var onEndListener: ((BaseDialog, Boolean) -> Unit)? = null

        fun setOnEndListener(onEndListener: ((BaseDialog, Boolean) -> Unit)?): BottomAgreeRejectDialogBuilder {
            this.onEndListener = onEndListener
            return this
        }

        fun setEndText(endText: String?): BottomAgreeRejectDialogBuilder {
            this.endText = endText
            return this
        }

        fun setNeedAgreeOnEndClick(isNeedAgreeOnEndClick:Boolean):BottomAgreeRejectDialogBuilder{
            this.isNeedAgreeOnEndClick = isNeedAgreeOnEndClick
            return this
        }

        private var onStartListener: ((Boolean) -> Unit)? = null
        fun setOnStartListener(onStartListener: ((Boolean) -> Unit)?): BottomAgreeRejectDialogBuilder {
            this.onStartListener = onStartListener
            return this
        }

        fun setStartText(startText: String?): BottomAgreeRejectDialogBuilder {
            this.startText = startText
            return this
        }
        fun setSubContent(subContent: CharSequence?): BottomAgreeRejectDialogBuilder {
            this.subContent = subContent
            return this
        }
        fun setSubTitle(subTitle: CharSequence?): BottomAgreeRejectDialogBuilder {
            this.subTitle = subTitle
            return this
        }
        fun setTitle(title: CharSequence?): BottomAgreeRejectDialogBuilder {
            this.title = title
            return this
        }

        /** createDialog always makes a BottomAgreeRejectDialog. */
        override fun build(): BottomAgreeRejectDialog = super.build() as BottomAgreeRejectDialog

        /**
         * Passes the collected values in the constructor's parameter order; maxHeight and both
         * listeners come from the base builder's config rather than from setters in this class.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomAgreeRejectDialog(
                context,
                title,
                content,
                startText,
                endText,
                isAgree,
                agreeText,
                onStartListener,
                onEndListener,
                agreeDescribe,
                this.isNeedAgreeOnEndClick,
                subTitle,
                subContent,
                maxHeight = config.maxHeight,
                config.onCreateListener,
                config.onDismissListener
            )
        }

    }

    companion object {

        private fun getOvalStrokeDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(
                context,
                R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )?.apply {
                // Setting the bounds to the intrinsic size lets setCompoundDrawables draw the icon
                // at its natural size; without them the bounds would be empty and nothing would
                // show.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        private fun getTickDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(
                context,
                R.drawable.icon2_cb_tick_circle_c15b374
            )?.apply {
                // Needs the same bounds as the outline icon so the two icons swap in place at the
                // same size.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
    }
}
