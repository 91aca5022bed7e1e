/*
 * Shows a bottom sheet with two tappable actions, whose handlers callers supply through
 * firstClickListener and secondClickListener. XPopup inflates the layout named by getImplLayoutId.
 * onCreate then binds that view, underlines the second action and routes both taps through the
 * companion dispatchers. Both listeners default to empty functions, so a popup nobody configures
 * ignores taps.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.graphics.Paint
import android.view.View
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupSelectMt4ConfirmBinding
import unnamed.setIntervalClickListener

open class SelectMt4ConfirmPopupMain(context: Context) : BottomPopupView(context) {
    companion object INSTANCE {
        @JvmStatic
        private fun createBinding(main: SelectMt4ConfirmPopupMain): PopupSelectMt4ConfirmBinding {
            return PopupSelectMt4ConfirmBinding.bind(main.popupImplView)
        }

        @JvmStatic
        private fun defaultFirstAction() {
            // do nothing
        }

        @JvmStatic
        private fun defaultSecondAction() {
            // do nothing
        }

        @JvmStatic
        private fun dispatchFirstClick(main: SelectMt4ConfirmPopupMain, view: View) {
            main.firstClickListener.invoke()
        }

        @JvmStatic
        private fun dispatchSecondClick(main: SelectMt4ConfirmPopupMain, view: View) {
            main.secondClickListener.invoke()
        }
    }

    /**
     * Lazy, so bind runs on first use inside onCreate, once popupImplView holds the inflated
     * layout.
     */
    private val binding = lazy { createBinding(this) }

    private val mBinding
        get() = binding.value

    /**
     * XPopup inflates this layout into popupImplView, which createBinding later binds.
     */
    open override fun getImplLayoutId(): Int {
        return R.layout.popup_select_mt4_confirm
    }

    open override fun onCreate() {
        // Runs first, so the base popup finishes its own setup before the views are configured.
        super.onCreate()
        // underline the second action text
        mBinding.secondActionView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The listener is read at click time, so reassigning firstClickListener after onCreate() still
        // takes effect.
        mBinding.firstActionView.setIntervalClickListener { dispatchFirstClick(this, it) }
        mBinding.secondActionView.setIntervalClickListener { dispatchSecondClick(this, it) }
    }

    /**
     * Both defaults call empty companion methods, so assigning a handler is optional.
     */
    var firstClickListener: () -> Unit = { defaultFirstAction() }
    var secondClickListener: () -> Unit = { defaultSecondAction() }
}
