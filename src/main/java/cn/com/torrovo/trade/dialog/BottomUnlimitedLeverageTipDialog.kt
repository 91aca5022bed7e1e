/*
 * Shows a bottom sheet explaining leverage limits, with fixed text and an optional list of
 * leverage entries in a list view. Its height is capped at 80% of the screen. The confirm button
 * calls onConfirm and then closes the sheet. The builder gathers the title and list and passes
 * them in, along with the dismiss listener from its config.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.LeverageListAdapter
import unnamed.LeverageTipBinding
import unnamed.DimensionUtils
import unnamed.ViewUtils2

@SuppressLint("ViewConstructor")
class BottomUnlimitedLeverageTipDialog constructor(
    context: Context,
    title: CharSequence?,
    private var leverageList: ArrayList<*>? = null,
    val onConfirm: (() -> Unit)? = null,
    private val onClickLink: (() -> Unit)? = null,
    var onDismissListener: (() -> Unit)? = null,
) : BottomDialog<LeverageTipBinding>(
    context,
    LeverageTipBinding::inflate,
    title,
    onDismissListener = onDismissListener
){

    /**
     * Refills the text and list adapter each time, just before the sheet is shown.
     */
    override fun beforeShow() {
        super.beforeShow()
        showData()
    }

    override fun getMaxHeight(): Int {
        // For example, a 2000 px screen gives a maximum height of 1600 px.
        return (DimensionUtils.getScreenHeight()*0.8).toInt()
    }

    fun initListener(){
        // The confirm callback runs before dismiss.
        ViewUtils2.clickWithDelay(mContentBinding.tvNext){
            onConfirm?.invoke()
            dismiss()
        }
    }

    override fun setContentView() {
        super.setContentView()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    fun showData(){
        // Joins three strings into one text, each break followed by a space.
        mContentBinding.tvLeverageDescTwo.text =  context.getString(R.string.during_special_periods_the_the_be_affected)+"\n "+
                context.getString(R.string.special_period_refers_five_one_and_trading_day)+"\n "+
                context.getString(R.string.if_the_avalilable_the_special_periods)

        // Clips the child views of both containers to each view's outline.
        mContentBinding.llCard.setClipToOutline(true)
        mContentBinding.llExample.setClipToOutline(true)
        // When no list was given, no adapter is set.
        leverageList?.let {
            mContentBinding.equityLeverageRv.adapter = LeverageListAdapter(context, it)
        }
    }

    class LeverageTipDialogBuilder(activity:Activity):BaseDialogBuilder(activity){
        private var title:String? = null
        private var onConfirm:(() -> Unit)? = null
        private var onClickLink:(() -> Unit)? = null
        private var leverageList:ArrayList<*>? = null

        fun setTitle(title: String): LeverageTipDialogBuilder {
            this.title = title
            return this
        }

        fun setLeverageList(leverageList: ArrayList<*>): LeverageTipDialogBuilder {
            this.leverageList = leverageList
            return this
        }

        override fun createDialog(context: Context): BaseDialog {
            // Passes the builder's current values, plus the dismiss listener from config.
            return BottomUnlimitedLeverageTipDialog(context, title, leverageList, onConfirm, onClickLink, config.onDismissListener)
        }

        override fun buildDialog(): BottomUnlimitedLeverageTipDialog {
            // Narrows the base build result to this dialog type.
            return super.build() as BottomUnlimitedLeverageTipDialog
        }
    }

}
