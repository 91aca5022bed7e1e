package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Base of the dialogs' builders: the setters fill [config], createDialog makes the dialog with it,
 * and build() hands the dialog its popup options (outside-touch and back dismissal, drag, navigation
 * bar colour), ready for showDialog().
 */
abstract class BaseDialogBuilder(@get:JvmName("activityOrNull") protected val activity: Activity?) {

    @get:JvmName("config") @set:JvmName("config")
    var config = DialogConfig()

    /** The activity the dialog shows in, for the builders that are always made with one. */
    fun getActivity(): Activity = activity!!

    fun getConfig(): DialogConfig = config

    fun setConfig(config: DialogConfig) {
        this.config = config
    }

    abstract fun createDialog(context: Context): BaseDialog?

    /** The dialog, or null without an activity to show it in. */
    open fun create(): BaseDialog? {
        val activity = activity ?: return null
        val dialog = createDialog(activity)
        if (dialog is BasePopupView) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(config.dismissOnTouchOutside && config.cancelable)
                .dismissOnBackPressed(config.dismissOnBackPressed && config.cancelable)
                .animationDuration(config.animationDuration)
                .enableDrag(config.enableDrag)
                .navigationBarColor(config.navigationBarColor)
                .atView(config.atView)
                .popupPosition(getPopupPosition())
                .popupAnimation(config.popupAnimation)
                .offsetX(config.offsetX)
                .offsetY(config.offsetY)
                .borderRadius(config.borderRadius)
                .hasShadowBg(config.hasShadowBg)
                .hasBlurBg(config.hasBlurBg)
                .isDestroyOnDismiss(config.isDestroyOnDismiss)
                .moveUpToKeyboard(config.moveUpToKeyboard)
                .isViewMode(config.isViewMode)
                .apply {
                    config.onShowListener?.let { onShow ->
                        setPopupCallback(object : SimpleCallback() {
                            override fun onShow(popupView: BasePopupView?) = onShow()
                        })
                    }
                }
                .asCustom(dialog)
        }
        return dialog
    }

    open fun buildDialog(): BaseDialog? = create()

    /** Where the dialog opens; the drawer builders choose a side by the layout direction. */
    open fun getPopupPosition(): PopupPosition? = config.popupPosition

    /** The dialog the builder makes; a builder may override it to adjust or cast it. */
    open fun getDialog(): BaseDialog? = create()

    open fun build(): BaseDialog? = getDialog()

    fun <VB : ViewBinding> setViewBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) = apply {
        config = config.copy(viewBinding = inflate)
    }

    open fun setOnDismissListener(listener: (() -> Unit)?): BaseDialogBuilder = apply { config = config.copy(onDismissListener = listener) }

    open fun setOnShowListener(listener: (() -> Unit)?): BaseDialogBuilder = apply { config = config.copy(onShowListener = listener) }

    fun setHeight(height: Int) = apply { config = config.copy(height = height) }

    fun setMaxHeight(maxHeight: Int) = apply { config = config.copy(maxHeight = maxHeight) }

    open fun setDismissOnTouchOutside(dismiss: Boolean): BaseDialogBuilder = apply { config = config.copy(dismissOnTouchOutside = dismiss) }

    fun setDismissOnBackPressed(dismiss: Boolean) = apply { config = config.copy(dismissOnBackPressed = dismiss) }

    /** A cancelable dialog goes away on an outside tap and on back. */
    open fun setCancelable(cancelable: Boolean): BaseDialogBuilder = apply {
        config = config.copy(dismissOnTouchOutside = cancelable, dismissOnBackPressed = cancelable)
    }

    fun setEnableDrag(enable: Boolean) = apply { config = config.copy(enableDrag = enable) }

    fun setDestroyOnDismiss(destroy: Boolean) = apply { config = config.copy(isDestroyOnDismiss = destroy) }

    open fun setMoveUpToKeyboard(moveUp: Boolean): BaseDialogBuilder = apply { config = config.copy(moveUpToKeyboard = moveUp) }

    /** A view-mode dialog is drawn in the activity's own view tree rather than a window of its own. */
    fun setViewMode(viewMode: Boolean) = apply { config = config.copy(isViewMode = viewMode) }

    fun setNavigationBarColor(color: Int) = apply { config = config.copy(navigationBarColor = color) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { config = config.copy(dismissOnTouchOutside = cancel) }

    /** An unanimated dialog shows and goes at once. */
    fun setAnimated(animated: Boolean) = apply { config = config.copy(animationDuration = if (animated) DialogConfig().animationDuration else 0) }

    /** Whether the screen behind the dialog is dimmed. */
    fun setDimBackground(dim: Boolean) = apply { config = config.copy(hasShadowBg = dim) }
}
