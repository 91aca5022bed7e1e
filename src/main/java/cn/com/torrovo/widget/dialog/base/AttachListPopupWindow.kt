/*
 * Lists adapter items in an attached popup exactly as AttachListPopupWindowMain does, except that
 * setBorderRadius is overridden to do nothing. As a result, the container keeps its existing
 * background instead of the rounded drawable made from bgColor or the XPopup theme colour.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.databinding.PopupAttachListBinding

/**
 * @Description: 适配器形式 popup
 */
@SuppressLint("ViewConstructor")
class AttachListPopupWindow(
    context: Context,
    adapter: RecyclerView.Adapter<*>? = null,
    bgColor: Int? = null,
    width: Int = 0,
    height: Int = 0,
    maxWidth: Int = 0,
    maxHeight: Int = 0,
    onCreateListener: ((PopupAttachListBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : AttachListPopupWindowMain(
    context = context,
    adapter = adapter,
    bgColor = bgColor,
    width = width,
    height = height,
    maxWidth = maxWidth,
    maxHeight = maxHeight,
    onCreateListener = onCreateListener,
    onDismissListener = onDismissListener
) {
    override fun setBorderRadius() {
        // leaves the container background unchanged
    }

    /**
     * Adds nothing of its own; it only makes the abstract AttachListPopupWindowMain.Builder
     * instantiable, and that builder's createDialog already builds this class.
     */
    class Builder(activity: Activity) : AttachListPopupWindowMain.Builder(activity)
}
