/*
 * Bottom dialog that shows a title and one block of text, with its height capped at 80 percent of
 * the screen width. The builder collects the title and content through chained setters and passes
 * them to the constructor when it creates the dialog.
 */
package cn.com.torrovo.common.view.popup

import android.app.Activity
import android.content.Context
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomKLineIndicatorFaqBinding
import unnamed.DimensionUtils

class BottomKlineIndicatorFaqDialog(
    context: Context, topTitle: CharSequence?, private val content: CharSequence?
) : BottomDialog<DialogBottomKLineIndicatorFaqBinding>(context,
    DialogBottomKLineIndicatorFaqBinding::inflate,
    maxHeight = (DimensionUtils.getScreenWidth() * 0.8).toInt(),
    title = topTitle) {

    override fun setContentView() {
        super.setContentView()
        // initView runs after the parent's setContentView, because it writes into mContentBinding.
        initView()
    }

    private fun initView() {
        mContentBinding.tvContent.text = content
    }

    class BottomKlineIndicatorFaqDialogBuilder(
        activity: Activity) : BaseDialogBuilder(activity) {
        /**
         * title and content are read as they are when this runs, so call setTitle and setContent
         * before the dialog is built.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomKlineIndicatorFaqDialog(context, title, content)
        }

        val dialog get() = super.build() as BottomKlineIndicatorFaqDialog

        private var content: CharSequence? = null

        private var title: CharSequence? = null

        fun setContent(value: CharSequence?): BottomKlineIndicatorFaqDialogBuilder {
            this.content = value
            return this
        }

        fun setTitle(value: CharSequence?): BottomKlineIndicatorFaqDialogBuilder {
            this.title = value
            return this
        }

    }

}
