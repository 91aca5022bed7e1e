/*
 * Wraps XPopup's AttachPopupView so that its content comes from any ViewBinding inflater and it
 * satisfies the BaseDialog interface. The binding is inflated when the object is constructed and
 * added to attachPopupContainer in addInnerContent. During onCreate it is handed to
 * onCreateListener after the initView hook, which subclasses use to fill it. Width, height and
 * their maxima override XPopup's values only when they are non-zero. The Builder turns its config
 * and two local flags into an instance, shifting the vertical offset when the popup should cover
 * its anchor and setting the clipping flag before returning it.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

@SuppressLint("ViewConstructor")
open class AttachPopupWindow<VB : ViewBinding>(
    context: Context,
    viewBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val onCreateListener: ((VB) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
) : AttachPopupView(context), BaseDialog {

    private val inflater = LayoutInflater.from(context)
    /**
     * Inflated with attachToParent false against attachPopupContainer, so the layout params fit
     * that container, but the view is only added later in addInnerContent.
     */
    private var contentBinding = viewBinding.invoke(inflater, attachPopupContainer, false)
    var mContentBinding: VB
        get() = contentBinding
        set(value) {
            contentBinding = value
        }

    override fun dismissDialog() {
        super.dismiss()
    }

    open fun isShowDialog(): Boolean = super.isShow()

    override fun showDialog() {
        // Returns silently while popupInfo is null, so the popup shows only once XPopup options
        // have been attached to it.
        if (popupInfo == null) return
        super.show()
    }

    /** False lets the content draw past its container's bounds. */
    var clippingEnabled = true

    override fun addInnerContent() {
        // Both flags follow clippingEnabled, which must be set before XPopup calls this method for
        // it to take effect.
        attachPopupContainer.clipChildren = clippingEnabled
        attachPopupContainer.clipToPadding = clippingEnabled
        attachPopupContainer.addView(contentBinding.root)
    }

    override fun getContentViewBinding(): VB = contentBinding

    override fun getMaxHeight(): Int {
        // A value of 0 means unset. For example, a maxHeight of 0 returns XPopup's own limit,
        // while 600 caps the popup at 600.
        return if (maxHeight == 0) {
            super.getMaxHeight()
        } else {
            maxHeight
        }
    }

    override fun getMaxWidth(): Int {
        return if (maxWidth == 0) {
            super.getMaxWidth()
        } else {
            maxWidth
        }
    }

    override fun getPopupHeight(): Int {
        return if (height == 0) {
            super.getPopupHeight()
        } else {
            height
        }
    }

    override fun getPopupWidth(): Int {
        return if (width == 0) {
            super.getPopupWidth()
        } else {
            width
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initView runs before onCreateListener, so a caller's listener sees the binding after the
        // subclass has filled it.
        initView()
        onCreateListener?.invoke(contentBinding)
        registerBackCallback()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The caller's listener runs after XPopup's own dismissal handling has finished.
        onDismissListener?.invoke()
    }

    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the back gesture goes through OnBackInvokedDispatcher. If
            // onBackPressed() returns true, the event is consumed. Otherwise, when
            // dismissOnBackPressed is set and no xPopupCallback returns true, the popup dismisses
            // or hides the soft keyboard.
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                if (onBackPressed()) return@registerOnBackInvokedCallback
                if (popupInfo.isDismissOnBackPressed) {
                    if (popupInfo.xPopupCallback?.onBackPressed(this@AttachPopupWindow) != true) {
                        dismissOrHideSoftInput()
                    }
                }
            }
        }
    }

    /**
     * An empty hook called from onCreate; subclasses override it to set up their content.
     */
    open fun initView() {
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            return AttachPopupWindow<ViewBinding>(
                context = context,
                viewBinding = config.viewBinding!!,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener,
                width = config.width,
                height = config.height,
                maxWidth = config.maxWidth,
                maxHeight = config.maxHeight
            )
        }

        /**
         * These two flags live on the builder rather than in config, and they are applied only in
         * build().
         */
        private var clippingEnabled = true
        private var overlapAnchor = false

        /**
         * Both overrides return this Builder type, so chained calls keep access to its own
         * setters.
         */
        override fun setOnShowListener(listener: (() -> Unit)?): Builder = apply { super.setOnShowListener(listener) }

        override fun setOnDismissListener(listener: (() -> Unit)?): Builder = apply { super.setOnDismissListener(listener) }

        /** A focusable popup takes the back key (back dismisses it); a non-focusable one leaves it to the screen. */
        fun setFocusable(focusable: Boolean) = apply { config = config.copy(dismissOnBackPressed = focusable) }

        /** Whether a touch outside the popup dismisses it. */
        fun setOutsideTouchable(touchable: Boolean) = apply { config = config.copy(dismissOnTouchOutside = touchable) }

        /** Whether a dismissed popup is also destroyed (its view released), so each show builds it anew. */
        fun setAutoDismiss(autoDismiss: Boolean) = apply { config = config.copy(isDestroyOnDismiss = autoDismiss) }

        /**
         * Stored on the builder and copied onto the popup in build(), before the popup is shown.
         */
        fun setClippingEnabled(enabled: Boolean) = apply { clippingEnabled = enabled }

        /** True: the popup covers its anchor instead of opening beside it. */
        fun setOverlapAnchor(overlap: Boolean) = apply { overlapAnchor = overlap }

        fun setPosition(position: PopupPosition) = apply { config = config.copy(popupPosition = position) }

        fun setAnimation(animation: PopupAnimation) = apply { config = config.copy(popupAnimation = animation) }

        fun <VB : ViewBinding> setBindingInflater(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) = apply { setViewBinding(inflate) }

        /** The view the popup opens at. */
        fun setAnchorView(anchor: View) = apply { config = config.copy(atView = anchor) }

        /** The gap between the anchor and the popup, in px. */
        fun setOffset(offset: Int) = apply { config = config.copy(offsetY = offset) }

        /**
         * For example, an offsetY of 10 with an anchor 48 high becomes 10 - 48 = -38, and with no
         * anchor view nothing is subtracted. The anchor height is read at this point, so an anchor
         * that has not been laid out yet has a height of 0.
         */
        override fun build(): AttachPopupWindow<*> {
            // Covering the anchor: the popup moves back over it by the anchor's height.
            if (overlapAnchor) config = config.copy(offsetY = config.offsetY - (config.atView?.height ?: 0))
            return (super.create() as AttachPopupWindow<*>).also { it.clippingEnabled = clippingEnabled }
        }
    }
}
