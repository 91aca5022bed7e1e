/*
 * Binds community filter rows of two kinds, type 1 titles and type 2 details, each with a layout
 * registered in init. convert sends every row to the overridable bindItem, which branches on view
 * type. Title rows share one lazily built arrow drawable. Detail rows take their selected or
 * unselected background from abstract methods a subclass must supply.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class CommunityFilterAdapter : BaseMultiItemQuickAdapter<StCommunityFilterBean, BaseViewHolder>() {
    companion object {
        /**
         * Extension on the adapter so it can read the adapter's context. Bounds are set to the
         * intrinsic size; a null drawable skips that step and yields null.
         */
        private fun CommunityFilterAdapter.createArrowDrawable(): Drawable? {
            return ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_info12x12_c731e1e1e_c61ffffff)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
    }

    private val selectedBackgroundRes: Int by lazy {
        R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r4
    }

    private val normalBackgroundRes: Int by lazy {
        R.drawable.draw_shape_c0a1e1e1e_c0affffff_r4
    }

    /**
     * Built on first access, then shared by every open title row.
     */
    val arrowDrawable: Drawable? by lazy {
        createArrowDrawable()
    }

    abstract fun getUnselectedDetailBackgroundRes(): Int

    override fun convert(holder: BaseViewHolder, item: StCommunityFilterBean) {
        bindItem(holder, item)
    }

    /**
     * View types other than 1 and 2 are left unbound.
     */
    open fun bindItem(helper: BaseViewHolder, item: StCommunityFilterBean) {
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.title, item.data)
                if (item.isOpen) {
                    helper.getViewOrNull<TextView>(R.id.title)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        arrowDrawable,
                        null
                    )
                } else {
                    // Clearing is needed because holders are recycled: a row that last showed an
                    // open title would otherwise keep its arrow.
                    helper.getViewOrNull<TextView>(R.id.title)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            2 -> {
                // Tag "5" marks an entry whose display name is looked up from data through
                // ShareDataManager; any other tag shows data unchanged.
                if (item.tag == "5") {
                    helper.setText(R.id.detail, ShareDataManager.getCategoryName(context, item.data))
                } else {
                    helper.setText(R.id.detail, item.data)
                }

                // Copies the item's tag onto the row view, so it can be read from the view itself.
                helper.itemView.tag = item.tag

                if (item.isSelected) {
                    helper.setBackgroundResource(R.id.detail, getSelectedDetailBackgroundRes())
                } else {
                    helper.setBackgroundResource(R.id.detail, getUnselectedDetailBackgroundRes())
                }
            }
        }
    }

    abstract fun getSelectedDetailBackgroundRes(): Int

    init {
        addItemType(1, R.layout.item_community_filter_title)
        addItemType(2, R.layout.item_community_filter_detail)
    }
}
