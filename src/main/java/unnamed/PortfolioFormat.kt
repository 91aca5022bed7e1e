package unnamed

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A percentage's number with two decimals, rounded half up, e.g. "1.236" gives "1.24". */
fun formatStringFormatted(value: String): String = value.formatStringNumber(2, true)

/** Sets the background of the row's view [viewId] and returns the holder for chaining. */
fun BaseViewHolder.setDrawable(viewId: Int, drawable: Drawable?): BaseViewHolder = apply {
    ViewUtils2.setViewBackground(this, viewId, drawable)
}
