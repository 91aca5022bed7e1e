/*
 * Shows an anchored navigation menu with four fixed icon-and-title entries in a rounded-corner
 * list, plus a paired close popup, with the companion managing one shared pair of them. showDialog
 * builds the close popup first. When it finishes showing, its onShow callback builds the menu
 * popup and shows it, so the menu always appears after the close button. When the menu starts
 * dismissing it also dismisses the close popup, and once dismissed it clears both static
 * references, so the next showDialog builds a new pair. The click callback is stored statically
 * and applied to each new menu instance. RotateAnimator and ScaleAnimator drive the close button
 * and the menu.
 */
package cn.com.torrovo.common.view.dialog

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.animator.PopupAnimator
import unnamed.DimensionUtils
import unnamed.DialogNavigationBinding
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import unnamed.dp

open class NavigationDialogMain(context: Context) : AttachPopupView(context) {
    /**
     * Set in onCreate from popupImplView; null until then.
     */
    var mBinding: DialogNavigationBinding? = null
    private val adapter by lazy {
        NavigationAdapter()
    }
    /**
     * The four entries are fixed and in tap order. The position passed to the click callback
     * indexes this list, so 0 is deposit, 1 withdraw, 2 transfer and 3 funds.
     */
    private val dataList: List<NavigationData> by lazy {
        listOf(
            NavigationData(
                R.drawable.img_source_dialog_deposit,
                context.getString(R.string.deposit)
            ),
            NavigationData(
                R.drawable.img_source_dialog_withdraw,
                context.getString(R.string.withdraw)
            ),
            NavigationData(R.drawable.img_source_dialog_transfer, context.getString(R.string.transfer)),
            NavigationData(R.drawable.img_source_dialog_funds, context.getString(R.string.funds))
        )
    }

    /**
     * Receives the tapped position. Each setItemClickPosition call replaces it rather than adding
     * another listener.
     */
    private var itemClickListener: ((Int) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        mBinding = DialogNavigationBinding.bind(popupImplView)
        mBinding?.run {
            // Clips the list to a rounded rectangle built from the view's current width and
            // height, so the corners follow any resize.
            rcvData.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DimensionUtils.dp2px(10).toFloat())
                }
            }
            rcvData.clipToOutline = true

            rcvData.adapter = adapter
            adapter.setList(dataList)

            // The callback gets the position before dismiss() runs. With no listener set, a tap only
            // calls dismiss().
            adapter.setOnItemClickListener { _, _, position ->
                itemClickListener?.invoke(position)
                dismiss()
            }
        }
    }

    class CloseDialog(context: Context) : AttachPopupView(context) {
        override fun getImplLayoutId() = R.layout.dialog_close

        override fun onCreate() {
            super.onCreate()
            // A tap anywhere on the close popup's content dismisses it.
            popupContentView.setOnClickListener {
                dismiss()
            }
        }
    }

    @Keep
    data class NavigationData(val iconRes: Int, val title: String)

    class NavigationAdapter : BaseQuickAdapter<NavigationData, BaseViewHolder>(R.layout.item_naviagation) {
        override fun convert(holder: BaseViewHolder, item: NavigationData) {
            holder.setImageResource(R.id.icon, item.iconRes)
                .setText(R.id.title, item.title)
        }
    }

    /**
     * Hides the close button by rotating it to -90 degrees and shows it by rotating it back to 0,
     * each over 175 ms.
     */
    class RotateAnimator : PopupAnimator() {
        override fun animateDismiss() {
            targetView.animate().rotation(-90f)
                .setDuration(175)
                .withEndAction {
                    // Set to GONE after the rotation so the hidden button takes no taps or space.
                    targetView.visibility = View.GONE
                }.start()
        }

        override fun initAnimator() {
            targetView.rotation = -90f
            // Disabled while rotated away. animateShow re-enables it only when the rotation ends,
            // so taps during the animation are ignored.
            targetView.isEnabled = false
        }

        override fun animateShow() {
            targetView.animate().rotation(0f)
                .setDuration(175)
                .withStartAction {
                    targetView.visibility = View.VISIBLE
                }.withEndAction {
                    targetView.isEnabled = true
                }.start()
        }
    }

    class ScaleAnimator : PopupAnimator() {
        override fun animateDismiss() {
            // A null interpolator clears the overshoot that animateShow left on this view's
            // animator, so the shrink does not bounce past zero.
            targetView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setInterpolator(null)
                .setDuration(350)
                .withLayer()
                .start()
        }

        override fun animateShow() {
            targetView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(OvershootInterpolator(1.6f))
                .setDuration(350)
                .withLayer()
                .start()
        }


        /**
         * Starts fully shrunk and transparent so that animateShow grows the menu from nothing.
         */
        override fun initAnimator() {
            targetView.scaleX = 0f
            targetView.scaleY = 0f
            targetView.alpha = 0f

            // Measured sizes are only valid after layout, so the pivot is set in a posted runnable
            // rather than here.
            targetView.post {
                if (targetView != null) {
                    targetView.pivotX = targetView.measuredWidth.toFloat()
                    // The pivot sits at the right edge and below the bottom edge, so the menu
                    // grows out of a point beneath its right corner.
                    targetView.pivotY = targetView.measuredHeight + 50.dp.toFloat()
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_navigation
    }

    fun setItemClickPosition(click: (Int) -> Unit) {
        itemClickListener = click
    }

    companion object {
        /**
         * Held between calls so that showDialog can tell whether a live pair already exists.
         */
        private var navigationDialog: NavigationDialog? = null

        private var closeDialog: CloseDialog? = null

        /**
         * Kept here because menu instances are rebuilt on each show. A callback set before the
         * menu exists is applied when the menu is created.
         */
        private var clickCallback: ((Int) -> Unit)? = null

        /**
         * 设置点击回调
         */
        fun setItemClickCallback(click: (Int) -> Unit) {
            clickCallback = click
            // Also updates a menu that is already on screen.
            navigationDialog?.setItemClickPosition(click)
        }

        fun showDialog(targetView: View, mContext: Context) {
            // Builds both popups when either reference is null, which is the first call or any
            // call after the menu's onDismiss has cleared them.
            if (navigationDialog == null || closeDialog == null) {
                closeDialog = XPopup.Builder(mContext)
                    .atView(targetView)
                    .offsetY(-targetView.height)
                    .popupPosition(PopupPosition.Top)
                    .isViewMode(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(
                            popupView: BasePopupView?
                        ) {
                            super.onShow(popupView)
                            // The menu is built and shown only after the close popup has shown, so
                            // the two always appear in that order.
                            navigationDialog = XPopup.Builder(mContext)
                                .atView(targetView)
                                .offsetY(12.dp.toInt())
                                .isViewMode(true)
                                .hasShadowBg(false)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun beforeDismiss(popupView: BasePopupView?) {
                                        super.beforeDismiss(popupView)
                                        // Calls dismiss() on closeDialog before this popup finishes
                                        // dismissing.
                                        closeDialog?.dismiss()
                                    }

                                    override fun onDismiss(popupView: BasePopupView?) {
                                        super.onDismiss(popupView)
                                        // Clearing both references makes the next showDialog build
                                        // a fresh pair instead of reusing dismissed popups.
                                        closeDialog = null
                                        navigationDialog = null
                                    }
                                })
                                .customAnimator(ScaleAnimator())
                                .asCustom(
                                    NavigationDialog(mContext)
                                ) as NavigationDialog

                            // 这个监听需要重新弹出兴奋的时候重新去设置一下的
                            clickCallback?.let {
                                navigationDialog?.setItemClickPosition(it)
                            }
                            navigationDialog?.show()
                        }
                    })
                    .customAnimator(RotateAnimator())
                    .asCustom(CloseDialog(mContext)) as CloseDialog
            }

            // popupInfo is the builder configuration that asCustom attaches, and show is only
            // called when it is present.
            if (closeDialog?.popupInfo != null) {
                closeDialog?.show()
            }
        }
    }
}
