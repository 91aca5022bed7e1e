/*
 * Builds a two-stage popup anchored to a target view. show() creates a CloseDialog over the target
 * with a rotate animator. Once that popup is shown, its OpenDialogCallback creates the
 * NavigationDialog with a scale animator and a CloseDialogCallback. The companion fields are the
 * state shared by these classes: show() sets closeDialog, OpenDialogCallback sets instance, and
 * CloseDialogCallback nulls both after dismissal. On a tap, the navigation list passes the row
 * position to the registered callback and then calls p().
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import cn.com.obmerel.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import unnamed.AdapterItem
import unnamed.DialogNavigationBinding
import unnamed.PopupAlignment
import unnamed.PopupBuilder
import unnamed.PopupViewAnimator
import unnamed.DimensionUtils
import unnamed.ScreenUtil2
import unnamed.ThemeManager

class NavigationDialog(context: Context) : AttachPopupView(context) {

    companion object {
        var instance: NavigationDialog? = null
        var closeDialog: CloseDialog? = null
        var itemClickListener: ((Int) -> Unit)? = null
        /**
         * The callback is stored so OpenDialogCallback can apply it to instances created later,
         * and it is also pushed into any live instance so it takes effect at once; passing null
         * clears it.
         */
        fun bindItemClickListener(callback: ((Int) -> Unit)?) {
            itemClickListener = callback
            instance?.setItemClickPosition(callback)
        }

        fun show(target: View, context: Context) {
            // A new close popup is built only while either reference is null, so repeated calls
            // before dismissal reuse the existing one.
            if (instance == null || closeDialog == null) {
                // The vertical offset is minus the target's height: a 48 px target gives
                // offsetY(-48), and a target not yet laid out gives 0.
                closeDialog = PopupBuilder.PopupBuilderOptions(context)
                    .atView(target)
                    .offsetY(-target.height)
                    .popupPosition(PopupAlignment.Top)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(OpenDialogCallback(context, target))
                    .customAnimator(RotateAnimator())
                    .asCustom(CloseDialog(context = context)) as CloseDialog
            }
            if (closeDialog?.a_4 != null) {
                closeDialog?.K()
            }
        }

        private fun createAdapter(): NavigationAdapter {
            return NavigationAdapter()
        }

        /**
         * List order fixes the positions reported to clicks: 0 deposit, 1 withdraw, 2 transfer, 3
         * funds. The icons are theme attribute ids, not drawables.
         */
        private fun createDataList(context: Context): MutableList<NavigationData> {
            return mutableListOf(
                NavigationData(R.attr.icMainDeposit, context.getString(R.string.deposit)),
                NavigationData(R.attr.iconOpenLiveGuide3, context.getString(R.string.withdraw)),
                NavigationData(R.attr.icMainTransfer, context.getString(R.string.transfer)),
                NavigationData(R.attr.icMainFunds, context.getString(R.string.funds)),
            )
        }
    }

    private var binding: DialogNavigationBinding? = null

    private val dataList: List<NavigationData> by lazy { createDataList(context) }
    private val adapter: NavigationAdapter by lazy { createAdapter() }

    @Keep
    data class NavigationData(
        val iconRes: Int,
        val title: String
    )

    class NavigationAdapter : AdapterItem<NavigationData, BaseViewHolder>(R.layout.item_naviagation) {
        /**
         * The attribute id is resolved in the current theme through ThemeManager to get the actual
         * image resource before it is bound.
         */
        override fun convertItem(holder: BaseViewHolder, data: NavigationData) {
            holder.setImageResource(
                R.id.icon,
                ThemeManager.getInstance().getAttrResId(context, data.iconRes)
            )
                .setText(R.id.title, data.title)
        }
    }

    class ScaleAnimator : PopupViewAnimator() {
        /**
         * The view starts hidden at zero scale and alpha. The pivot is set in a posted runnable
         * because measuredWidth and measuredHeight stay zero until layout has run.
         */
        override fun initAnimator() {
            targetView.setScaleX(0f)
            targetView.setScaleY(0f)
            targetView.setAlpha(0f)
            targetView.post { resetPivot() }
        }

        private fun resetPivot() { // 缩放点设在右下方
            if (targetView != null) {
                targetView.setPivotX(targetView.measuredWidth.toFloat())
                targetView.setPivotY(targetView.measuredHeight + DimensionUtils.dp2px(50).toFloat())
            }
        }

        /**
         * An overshoot tension of 1.6 lets the scale pass 1 before it settles. withLayer renders
         * through a hardware layer for the 350 ms run.
         */
        override fun animateShow() {
            targetView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(OvershootInterpolator(1.6f)) // 动画插值器
                .setDuration(350)
                .withLayer()
                .start()
        }

        /**
         * setInterpolator(null) is needed because animate() returns the same animator each time,
         * which would otherwise keep the overshoot from animateShow.
         */
        override fun animateDismiss() {
            targetView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setInterpolator(null)
                .setDuration(350)
                .withLayer()
                .start()
        }
    }

    class CloseDialog(context: Context) : AttachPopupView(context) {
        override fun getImplLayoutId(): Int {
            return R.layout.dialog_close
        }

        override fun E() {
            super.E()
            popupContentView.setOnClickListener {
                p()
            }
        }
    }

    class RotateAnimator : PopupViewAnimator() {
        /**
         * The view starts rotated -90 degrees and disabled, so taps are ignored until the 175 ms
         * show rotation ends.
         */
        override fun initAnimator() {
            targetView.setRotation(-90f)
            targetView.isEnabled = false
        }

        override fun animateShow() {
            targetView.animate()
                .rotation(0f)
                .setDuration(175)
                .withStartAction {
                    targetView.visibility = View.VISIBLE
                }
                .withEndAction {
                    targetView.isEnabled = true
                }
                .start()
        }

        /**
         * This reverses the show rotation over the same 175 ms and sets the view to GONE only
         * after the rotation completes.
         */
        override fun animateDismiss() {

            targetView.animate()
                .rotation(-90f)
                .setDuration(175)
                .withEndAction {
                    targetView.visibility = View.GONE
                }
                .start()
        }
    }

    override fun E() {
        super.E()
        binding = DialogNavigationBinding.bind(popupImplView)

        binding?.apply {
            // The outline covers the full view bounds with a 10 dp corner radius. clipToOutline
            // below makes the list content follow those corners.
            recyclerView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val left = 0
                    val top = 0
                    val right = view.width
                    val bottom = view.height
                    val radius = ScreenUtil2.dpToPx(
                        context,
                        10
                    )
                    outline.setRoundRect(left, top, right, bottom, radius)
                }
            }
            recyclerView.clipToOutline = true

            recyclerView.adapter = adapter
            adapter.setList(dataList)
            adapter.setOnItemClickListener { _, _, position ->
                itemClickCallback?.invoke(position)
                p()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_navigation
    }

    /**
     * This is set through setItemClickPosition by the companion or by OpenDialogCallback; while it
     * is null, a tap only calls p().
     */
    private var itemClickCallback: ((Int) -> Unit)? = null
    fun setItemClickPosition(callback: ((Int) -> Unit)?) {
        itemClickCallback = callback
    }
}
