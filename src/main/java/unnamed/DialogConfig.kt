package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition

/** What a BaseDialogBuilder gathers for the dialog it makes: content, callbacks, sizes and dismissal. */
data class DialogConfig(
    val viewBinding: ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)? = null,
    /** Called with the dialog's content binding once the dialog is created. */
    val onCreateListener: ((Any?) -> Unit)? = null,
    val onDismissListener: (() -> Unit)? = null,
    /** Called each time the dialog has come up on screen. */
    val onShowListener: (() -> Unit)? = null,
    val width: Int = 0,
    val height: Int = 0,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val dismissOnTouchOutside: Boolean = true,
    val dismissOnBackPressed: Boolean = true,
    val enableDrag: Boolean = true,
    val navigationBarColor: Int = 0,
    /** The attached popups' options: the view they open at, where and how, their shadow and corners. */
    val atView: View? = null,
    val popupPosition: PopupPosition? = null,
    val popupAnimation: PopupAnimation? = null,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val borderRadius: Float = 0f,
    val hasShadowBg: Boolean = true,
    val hasBlurBg: Boolean = false,
    val isDestroyOnDismiss: Boolean = false,
    /** Whether the popup rises above the soft keyboard while it is up. */
    val moveUpToKeyboard: Boolean = true,
    /** Whether the popup is drawn in the activity's view tree (XPopup's view mode). */
    val isViewMode: Boolean = false,
    /** False keeps the dialog up on an outside tap and on back, whatever the two settings above say. */
    val cancelable: Boolean = true,
    /** How long the show and dismiss animations run, in ms. */
    val animationDuration: Int = 250,
)
