/*
 * Shows a list of verification steps, one row per pair, where the first value picks the row's
 * title and the second picks the look of its status badge. The view inflates a binding into
 * itself, puts the adapter and a spacing decoration on the binding's root list, and setData passes
 * each new list straight to that adapter. The adapter's convert sets the title and then styles the
 * status view for every bound row.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.KycDialogContentBinding
import unnamed.SpacingItemDecoration
import unnamed.dp2px
import unnamed.getAttrColor
import unnamed.resolveThemeRes

class KycDialogContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with attachToRoot true adds the layout into this view, so the first access must
     * happen only once, which the lazy delegate ensures; NONE skips locking, so this is only
     * touched from the thread that builds and binds the view.
     */
    private val mBinding: KycDialogContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        KycDialogContentBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val mAdapter: StatusAdapter by lazy(LazyThreadSafetyMode.NONE) { StatusAdapter() }

    init {
        // Reading mBinding here is the first access, so the layout is inflated during
        // construction, before any data arrives.
        mBinding.root.setAdapter(mAdapter)

        // The first spacing value is 12 dp converted to pixels by dp2px; the second is 0 dp
        // converted and truncated to Int.
        mBinding.root.addItemDecoration(
            SpacingItemDecoration(12.dp2px(), 0.dp2px().toInt())
        )
    }

    /**
     * Replaces the adapter's whole list rather than appending, so each call shows only the given
     * pairs.
     */
    fun setData(dataList: List<Pair<Int, Int>>?) {
        mAdapter.setList(dataList)
    }

    inner class StatusAdapter : BaseQuickAdapter<Pair<Int, Int>, BaseViewHolder>(R.layout.item_recycler_kyc_dialog_content) {
        override fun convert(
            holder: BaseViewHolder,
            item: Pair<Int, Int>
        ) {
            holder.setText(R.id.tvTitle, getTitleText(item.first))

            // Null when the row layout has no view with this id, in which case applyStatusStyle
            // returns without styling.
            val tvStatus = holder.getViewOrNull<AppCompatTextView>(R.id.tvStatus)
            applyStatusStyle(tvStatus, item.second)
        }

        /**
         * Any type code not listed yields an empty title, for example type 5 shows a blank title.
         */
        fun getTitleText(type: Int): String = when (type) {
            1 -> context.getString(R.string.personal_details_verification)
            3 -> context.getString(R.string.residency_address_verification)
            2 -> context.getString(R.string.identity_verification)
            12 -> context.getString(R.string.face_verification)
            11 -> context.getString(R.string.bank_transfer_verification)
            else -> ""
        }

        fun applyStatusStyle(
            view: AppCompatTextView?,
            status: Int?
        ) {
            if (view == null) return

            // Every branch sets text, color, background and compound drawables, so a reused row
            // never keeps the tick or colors of the row it showed before; a null status or an
            // unlisted code such as 3 falls to the not-submitted style.
            when (status) {
                0 -> {
                    view.text = context.getString(R.string.verified)
                    view.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                    view.background =
                        ContextCompat.getDrawable(context, R.drawable.draw_shape_ce5f7f3_c283b3d_r100)
                    // Only the verified status shows a leading tick; the other branches clear it.
                    val drawable = ContextCompat.getDrawable(context, R.drawable.bitmap_img_source_tick11x8_c00c79c)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }

                1 -> {
                    view.text = context.getString(R.string.under_review)
                    view.setTextColor(ContextCompat.getColor(context, R.color.ce35728))
                    view.background =
                        ContextCompat.getDrawable(context, R.drawable.draw_shape_cf9ebe6_c3b2f2f_r100)
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                4 -> {
                    view.text = context.getString(R.string.pending)
                    view.setTextColor(ContextCompat.getColor(context, R.color.c007fff))
                    view.background =
                        ContextCompat.getDrawable(context, context.resolveThemeRes(R.attr.color_ce0f0ff_c0c2c4d))
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                2 -> {
                    view.text = context.getString(R.string.rejected)
                    view.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                    view.background =
                        ContextCompat.getDrawable(context, R.drawable.draw_shape_cfae9e8_c3c2d32_r100)
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                else -> {
                    view.text = context.getString(R.string.not_submitted)
                    // The text color here is read from a theme attribute rather than a fixed color
                    // resource.
                    view.setTextColor(context.getAttrColor(R.attr.color_ca61e1e1e_c99ffffff))
                    view.background =
                        ContextCompat.getDrawable(context, R.drawable.draw_shape_ce8e8e8_c414348_r100)
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }
}
