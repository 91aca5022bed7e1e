/*
 * Shows a bottom dialog with main content text, an optional subtitle and optional sub-text, hiding
 * each view whose text is null or empty. setContentView fills all three after the base setup, then
 * picks the content's text color from whether either secondary text is present. Each public setter
 * stores its value, refreshes its view and runs that color choice again, so the color stays in
 * step with later changes. The nested builder collects title and content and creates the dialog
 * through createDialog, taking its listeners from the base builder's config.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.DialogBottomContentBinding

/**
 * No maxHeight is passed to BottomDialog, so its own default applies.
 */
@SuppressLint("ViewConstructor")
class BottomContentDialog(
    context: Context,
    title: CharSequence?,
    var content: CharSequence?,
    var subTitle: CharSequence? = null,
    var subContent: CharSequence? = null,
    onCreateListener: ((DialogBottomContentBinding) -> Unit)? = null,
    onDismissListener: (()->Unit)? = null
) :
    BottomDialog<DialogBottomContentBinding>(context, DialogBottomContentBinding::inflate, title, onCreateListener,onDismissListener) {

    /**
     * The texts are set before updateTextColor, though the color choice reads only subTitle and
     * subContent.
     */
    override fun setContentView() {
        super.setContentView()
        setContent()
        updateSubTitle()
        updateSubContent()
        updateTextColor()
    }

    /**
     * This private overload renders the field; the public one stores a new value first and then
     * also picks the color again.
     */
    private fun setContent() {
        mContentBinding.tvContent.isVisible = !content.isNullOrEmpty()
        mContentBinding.tvContent.text = content
    }

    fun setContent(content: CharSequence?): BottomContentDialog {
        this.content = content
        setContent()
        updateTextColor()
        return this
    }

    private fun updateSubTitle(){
        mContentBinding.tvSubTitle.isVisible = !subTitle.isNullOrEmpty()
        mContentBinding.tvSubTitle.text = subTitle
    }

    fun setSubTitle(subTitle: CharSequence?): BottomContentDialog {
        this.subTitle = subTitle
        updateSubTitle()
        updateTextColor()
        return this
    }

    private fun updateSubContent(){

        mContentBinding.tvSubContent.isVisible = !subContent.isNullOrEmpty()
        mContentBinding.tvSubContent.text = subContent

    }

    // The main content is shown in a lighter color when it stands alone
    fun updateTextColor(){
        // Example: subTitle = "Note" with subContent = null fails this test, so tvContent gets the
        // second color; with both null or empty it gets the first.
        if(subContent.isNullOrEmpty() && subTitle.isNullOrEmpty()){
            mContentBinding.tvContent.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_ca61e1e1e_c99ffffff
                )
            )
        }else{
            mContentBinding.tvContent.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c1e1e1e_cebffffff
                )
            )
        }
    }

    /**
     * Like the other setters, this runs updateTextColor again, so adding or clearing the sub-text
     * switches the content color at once.
     */
    fun setSubContent(subContent: CharSequence?): BottomContentDialog {
        this.subContent = subContent
        updateSubContent()
        updateTextColor()
        return this
    }

    class BottomContentDialogBuilder(activity: Activity) : BaseDialogBuilder(activity){
        private var title: CharSequence? = null
        private var content:CharSequence? = null
        private var subTitle: CharSequence? = null
        private var subContent: CharSequence? = null

        fun setContent(content: CharSequence?): BottomContentDialogBuilder{
            this.content = content
            return this
        }

        fun setTitle(title:CharSequence?):BottomContentDialogBuilder{
            this.title = title
            return this
        }

        /** The same as [setContent], under the name several screens call it by. */
        fun setContent5(content: CharSequence?): BottomContentDialogBuilder = setContent(content)

        /**
         * The cast relies on the base create() returning the dialog made by createDialog below.
         */
        override fun build():BottomContentDialog{
           return super.create() as BottomContentDialog
        }

        /**
         * The listeners come from the base builder's config; the remaining arguments are the
         * values collected by this builder.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomContentDialog(
                context,
                title,
                content,
                subTitle,
                subContent,
                config.onCreateListener,
                config.onDismissListener,

            )
        }

    }

}
