/*
 * Shows a list of AccountItem2 rows, one text view each. The row whose title matches the stored
 * selection gets a highlight text color, a trailing tick and a heavier font, and every other row
 * is drawn plainly. Subclasses supply the two background colors. Theme colors and the tick
 * drawable are resolved lazily from the adapter's context on first use.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The constructor argument only seeds the selection, and a null selection leaves every row
 * unselected.
 */
abstract class AccountDetailsAdapter(selectedItem: AccountItem2?) :
    BaseQuickAdapter<AccountItem2, BaseViewHolder>(R.layout.item_login_details_account) {

    val selectedColor by lazy {
        resolveSelectedColor(this)
    }
    val unselectedColor by lazy {
        resolveUnselectedColor(this)
    }

    private var selectedItem: AccountItem2? = selectedItem
    fun getSelectedItem() = selectedItem
    /**
     * Only stores the item; rows keep their old look until the caller asks the adapter to rebind
     * them.
     */
    fun setSelectedItem(item: AccountItem2?) {
        this.selectedItem = item
    }

    /**
     * Renames the property getter on the JVM so it does not clash with the explicit
     * getTickDrawable() below.
     */
    @get:JvmName("tickDrawableValue")
    private val tickDrawable: Drawable? by lazy {
        resolveTickDrawable(this)
    }

    fun getTickDrawable() = tickDrawable

    companion object {
        private fun resolveSelectedColor(adapter: AccountDetailsAdapter): Int {
            return ContextColorUtils.getAttrColor(adapter.context, R.attr.color_c0a1e1e1e_c262930)
        }

        private fun resolveUnselectedColor(adapter: AccountDetailsAdapter): Int {
            return ContextColorUtils.getAttrColor(adapter.context, R.attr.color_cf3f3f3_c262930)
        }

        private fun resolveTickDrawable(adapter: AccountDetailsAdapter): Drawable? {
            return ContextCompat.getDrawable(adapter.context, R.drawable.draw_bitmap_img_source_tick_11x8_c731e1e1e_c61ffffff)?.apply {
                // Setting bounds to the intrinsic size lets the drawable also be used with
                // setCompoundDrawables, which does not size it.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: AccountItem2) {
        bindItemView(holder, item)
    }

    open fun bindItemView(holder: BaseViewHolder, item: AccountItem2) {
        holder.getView<AppCompatTextView>(R.id.tv).run {
            // Matching is by title, so every row sharing the selected title is highlighted. The
            // null check stops a row with a null title from matching when nothing is selected.
            if (selectedItem != null && selectedItem?.getTitle() == item.getTitle()) {
                setTextColor(ContextColorUtils.getAttrColor(this@AccountDetailsAdapter.context, R.attr.color_c1e1e1e_cebffffff))
                setBackgroundColor(getSelectedBackgroundColor())
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getTickDrawable(), null)
                typeface = ResourcesCompat.getFont(this@AccountDetailsAdapter.context, R.font.gilroy_semi_bold)
            } else {
                setTextColor(ContextColorUtils.getAttrColor(this@AccountDetailsAdapter.context, R.attr.color_ca61e1e1e_c99ffffff))
                setBackgroundColor(getUnselectedBackgroundColor())
                // Clears any tick that a recycled row may still carry from an earlier selected
                // binding.
                setCompoundDrawables(null, null, null, null)
                typeface = ResourcesCompat.getFont(this@AccountDetailsAdapter.context, R.font.gilroy_medium)
            }
            text = item.getTitle()
        }
    }

    abstract fun getUnselectedBackgroundColor(): Int

    abstract fun getSelectedBackgroundColor(): Int
}
