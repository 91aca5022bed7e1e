/*
 * Shows a bottom sheet with a title, a main content line, a subtitle and a sub-content line,
 * hiding each text view whose value is null or empty. When the base BottomDialog calls
 * onContentReady, the three bind methods fill their views. updateTextColor then picks the main
 * text's color from whether any secondary text is present. The nested Builder collects the title
 * and content, and createDialog passes them, together with the create and dismiss listeners from
 * config, into the constructor.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.util.widget.dialog.base.BottomDialog

import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.DialogBottomContentBinding

@SuppressLint("ViewConstructor")
class BottomContentDialog(
    context: Context,
    title: CharSequence?,
    private var content: CharSequence?,
    private var subTitle: CharSequence?,
    private var subContent: CharSequence?,
    onCreateListener: Function1<BottomContentDialog?, Unit?>?,
    onDismissListener: Function0<Unit?>?
) : BottomDialog<DialogBottomContentBinding>(
    context,
    DialogBottomContentBinding::inflate,
    title,
    onCreateListener,
    onDismissListener
) {
    /**
     * The bind steps and the color update run only after the superclass has prepared
     * mContentBinding. The color step comes last because it reads the same fields that decide
     * which views are visible.
     */
    override fun onContentReady() {
        super.onContentReady()
        bindContent()
        bindSubTitle()
        bindSubContent()
        updateTextColor()
    }

    /**
     * The lighter attribute color is used only when both subContent and subTitle are null or
     * empty, so the main text stands alone. If either one has text, the code falls through to the
     * second attribute color.
     */
    fun updateTextColor() {
        if (subContent.isNullOrEmpty()) {
            if (subTitle.isNullOrEmpty()) {
                mContentBinding.tvContent
                    .setTextColor(
                        ContextColorUtils.getAttrColor(
                            context,
                            R.attr.color_ca61e1e1e_c99ffffff
                        )
                    )
                return
            }
        }
        mContentBinding.tvContent
            .setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c1e1e1e_cebffffff
                )
            )
    }

    /**
     * A null or empty content collapses the view with GONE, so it takes no space. setText is still
     * called, so the view never keeps text from an earlier bind.
     */
    fun bindContent() {
        mContentBinding.tvContent.visibility = if (!content.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvContent.setText(content)
    }

    fun bindSubContent() {
        mContentBinding.tvSubContent.visibility = if (!subContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubContent.setText(subContent)
    }

    fun bindSubTitle() {
        mContentBinding.tvSubTitle.visibility = if (!subTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubTitle.setText(subTitle)
    }

    /**
     * Each setter stores its value and returns the same Builder, so calls can be chained before
     * build.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var subContent: CharSequence? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        override fun createDialog(context: Context): BottomContentDialog? {
            return BottomContentDialog(
                context,
                title,
                content,
                subTitle,
                subContent,
                config.onCreateListener,
                config.onDismissListener
            )
        }

        /**
         * This is a nullable cast. A null from buildDialog passes through as null, but a non-null
         * object of another type would throw ClassCastException.
         */
        fun build(): BottomContentDialog? {
            return buildDialog() as BottomContentDialog?
        }
    }
}
