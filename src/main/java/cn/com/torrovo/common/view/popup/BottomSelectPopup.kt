/*
 * Factory functions that wrap BottomSelectPopup in an XPopup builder. The builder gets a themed
 * navigation bar colour, a height cap of three quarters of the screen and an optional hook that
 * runs on dismiss. build and create forward to createPopup with the divider hidden and no dismiss
 * hook.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import unnamed.getColorFromAttr
import unnamed.DimensionUtils.getScreenHeight

class BottomSelectPopup(
    context: Context,
    titleStr: CharSequence? = null,
    adapter: RecyclerView.Adapter<*>? = null,
    isShowInterval: Boolean = false,
) : BottomSelectPopupMain(context, titleStr, adapter, isShowInterval) {

    companion object {
        fun createPopup(
            context: Context?,
            title: CharSequence? = null,
            adapter: RecyclerView.Adapter<*>? = null,
            isShowInterval: Boolean = false,
            function: (() -> Unit)? = null
        ): BottomSelectPopup? {
            // A null context returns null without building anything, so callers must handle a null
            // popup.
            return context?.let {
                XPopup.Builder(context)
                    .navigationBarColor(context.getColorFromAttr(R.attr.popUpNavBarColor))
                    .maxHeight((getScreenHeight() * 0.75).toInt())
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(view: BasePopupView) {
                            super.onDismiss(view)
                            // The caller's hook runs after the library's own dismiss handling.
                            function?.invoke()
                        }
                    })
                    .asCustom(BottomSelectPopup(context, title, adapter, isShowInterval)) as BottomSelectPopup
            }
        }

        /** [createPopup] under the names the screens call it by. */
        fun build(
            context: Context?,
            title: CharSequence? = null,
            adapter: RecyclerView.Adapter<*>? = null,
        ): BottomSelectPopup? = createPopup(context, title, adapter)

        fun create(
            context: Context?,
            title: CharSequence? = null,
            adapter: RecyclerView.Adapter<*>? = null,
        ): BottomSelectPopup? = createPopup(context, title, adapter)
    }
}
