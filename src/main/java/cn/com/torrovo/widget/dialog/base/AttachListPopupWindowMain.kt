/*
 * Shows a RecyclerView adapter's items inside an XPopup attach popup that opens at a view. When
 * the popup is created, initView sets a WrapContentLinearLayoutManager, attaches the adapter
 * passed to the constructor, and then paints the container with a rounded background in bgColor or
 * the XPopup theme colour. The abstract Builder gathers the adapter, the colour and the XPopup
 * options. Its createDialog builds the AttachListPopupWindow subclass, taking size limits and
 * listeners from config.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.databinding.PopupAttachListBinding
import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import cn.com.torrovo.R
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DrawableUtils

/**
 * @Description: 适配器形式 popup
 */
@SuppressLint("ViewConstructor")
open class AttachListPopupWindowMain(
    context: Context,
    private var adapter: RecyclerView.Adapter<*>? = null,
    private var bgColor: Int? = null,
    width: Int = 0,
    height: Int = 0,
    maxWidth: Int = 0,
    maxHeight: Int = 0,
    onCreateListener: ((PopupAttachListBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : AttachPopupWindow<PopupAttachListBinding>(
    context,
    PopupAttachListBinding::inflate,
    onCreateListener,
    onDismissListener,
    width,
    height,
    maxWidth,
    maxHeight
), BaseDialog {

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter is ignored and the current one stays in place. A non-null adapter
        // replaces it and is told to redraw every row.
        if (adapter == null) return
        mContentBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setupList() {
        mContentBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        mContentBinding.recyclerView.adapter = adapter
        // The constructor adapter may be null, in which case the list stays empty until setAdapter
        // supplies one.
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        // Runs from AttachPopupWindow.onCreate, after the binding exists. setBorderRadius goes
        // last and is open, so a subclass can replace or skip the background step.
        super.initView()
        setupList()
        setBorderRadius()
    }

    open fun setBorderRadius(){
        // With no bgColor, the XPopup dark or light colour is chosen from a popupInfo flag. Both
        // branches use popupInfo.borderRadius for the drawable.
        if (bgColor == null) {
            attachPopupContainer.background = DrawableUtils.createBackground(
                resources.getColor(
                    if (popupInfo.isDarkTheme) R.color._xpopup_dark_color else R.color._xpopup_light_color
                ), popupInfo.borderRadius
            )
        } else {
            // bgColor is a mutable property, so Kotlin cannot smart-cast it after the null check,
            // and the !! is needed here.
            attachPopupContainer.background =
                DrawableUtils.createBackground(bgColor!!, popupInfo.borderRadius)
        }
    }

    abstract class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var bgColor: Int? = null

        /**
         * Width, height and their maxima come from config. In AttachPopupWindow a 0 in any of them
         * means the XPopup default is used instead.
         */
        override fun createDialog(context: Context): BaseDialog {
            return AttachListPopupWindow(
                context,
                adapter,
                bgColor,
                width = config.width,
                height = config.height,
                maxWidth = config.maxWidth,
                maxHeight = config.maxHeight,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }

        /**
         * Calls create() rather than build(), and the cast relies on create() returning what
         * createDialog builds.
         */
        override fun build(): AttachListPopupWindowMain = super.create() as AttachListPopupWindowMain

        fun setAdapter(adapter: RecyclerView.Adapter<*>): Builder {
            this.adapter = adapter
            return this
        }

        fun setBgColor(@ColorInt bgColor: Int): Builder {
            this.bgColor = bgColor
            return this
        }

        // Where and how the list opens: the XPopup options the builder hands on in create().
        fun atView(view: View) = apply { config = config.copy(atView = view) }

        fun popupPosition(position: PopupPosition) = apply { config = config.copy(popupPosition = position) }

        fun popupAnimation(animation: PopupAnimation) = apply { config = config.copy(popupAnimation = animation) }

        /**
         * Writes config.width, which createDialog passes on as the popup width; a value of 0 keeps
         * the XPopup default.
         */
        fun popupWidth(width: Int) = apply { config = config.copy(width = width) }

        fun offsetY(offsetY: Int) = apply { config = config.copy(offsetY = offsetY) }

        fun borderRadius(radius: Float) = apply { config = config.copy(borderRadius = radius) }

        fun hasShadowBg(hasShadowBg: Boolean) = apply { config = config.copy(hasShadowBg = hasShadowBg) }

        fun hasBlurBg(hasBlurBg: Boolean) = apply { config = config.copy(hasBlurBg = hasBlurBg) }

        fun isDestroyOnDismiss(destroy: Boolean) = apply { config = config.copy(isDestroyOnDismiss = destroy) }
    }
}
