/*
 * Binds signal search results into list rows in one of two modes fixed at construction. In care
 * mode a row shows nickname, copier count and a circular avatar; otherwise it shows signal name,
 * three-month return and a rounded picture. Each number is coloured by its sign, with the
 * below-zero colour supplied by the subclass. After binding, the mutable search word can be
 * highlighted in the name case-insensitively.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.SearchStrategyBean
import com.brand.config.R.mipmap
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale

/**
 * Subclasses must supply negativeColorInt and may override bindItem to extend a row.
 */
abstract class SignalSearchItem(
    private val careMode: Boolean,
    private val highlightWhenAvailable: Boolean,
    var searchWord: String?
) : BaseQuickAdapter<SearchStrategyBean, BaseViewHolder>(R.layout.item_recycler_signal_search) {

    abstract val negativeColorInt: Int

    private val hasKeywordHighlight by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    /**
     * Registers the row button with the adapter's child-click handling so taps reach its
     * child-click listener.
     */
    init {
        addChildClickViewIds(R.id.tvButton)
    }

    override fun convert(holder: BaseViewHolder, item: SearchStrategyBean) {
        bindItem(holder, item)
    }

    protected open fun bindItem(holder: BaseViewHolder, bean: SearchStrategyBean) {
        val ivIcon = holder.getView<ShapeableImageView>(R.id.ivIcon)

        // A value compareNumber reports as 1 gets the positive colour, -1 the subclass colour, and
        // anything else the themed neutral colour.
        if (careMode) {
            holder.setText(R.id.tvName, bean.nickname)
                .setText(R.id.tvType, context.getString(R.string.copiers))
                .setText(R.id.tvTypeNum, bean.copiers)
                .setTextColor(
                    R.id.tvTypeNum,
                    if (bean.copiers.compareNumber("0") == 1) ContextCompat.getColor(context, R.color.c00c79c)
                    else if (bean.copiers.compareNumber("0") == -1) negativeColorInt
                    else context.resolveColor(R.attr.color_c1e1e1e_cebffffff)
                )
            // Posted so the radius is read after layout rather than from a width that may still be
            // zero; a 96-pixel width gives radius 48.
            ivIcon.post { applyCircleShape(ivIcon) }
        } else {
            holder.setText(R.id.tvName, bean.signalName)
                .setText(R.id.tvType, context.getString(R.string.return_3m))
                .setText(R.id.tvTypeNum, bean.returnRate?.trimZeros()?.let { "$it%" })
                .setTextColor(
                    R.id.tvTypeNum,
                    if (bean.returnRate.compareNumber("0") == 1) ContextCompat.getColor(context, R.color.c00c79c)
                    else if (bean.returnRate.compareNumber("0") == -1) negativeColorInt
                    else context.resolveColor(R.attr.color_c1e1e1e_cebffffff)
                )
            ivIcon.post { applyRoundedShape(ivIcon) }
        }

        // Null flags count as false, and care mode always shows View.
        if ((bean.pendingApplyApproval == true || bean.isFollowed == true) && !careMode) {
            holder.setText(R.id.tvButton, context.getString(R.string.manage))
        } else {
            holder.setText(R.id.tvButton, context.getString(R.string.view))
        }

        // Care mode loads the avatar and other modes the profile picture; the launcher icon fills
        // both fallback slots.
        ImageLoader2.load(
            context,
            if (careMode) bean.avatar else bean.profilePictureUrl,
            ivIcon,
            mipmap.ic_launcher,
            mipmap.ic_launcher
        )

        if (highlightWhenAvailable) {
            // A null search word or missing name view ends binding here; the semi-bold font is
            // applied even when the word is not found.
            val keyword = searchWord ?: return
            val tvName = holder.getViewOrNull<AppCompatTextView>(R.id.tvName) ?: return
            highlightKeyword(tvName, keyword, ContextCompat.getColor(context, R.color.ce35728))
            tvName.typeface = ResourcesCompat.getFont(context, R.font.gilroy_semi_bold)
        }
    }

    private fun highlightKeyword(textView: TextView, keyword: String, colorInt: Int) {
        val allText = textView.text.toString()
        // Only the first match is coloured: in "Alpha Gold", "gold" starts at 6, so indices 6 to
        // 10 are spanned.
        val startIndex = allText.lowercase(Locale.ROOT).indexOf(
            keyword.lowercase(Locale.ROOT)
        )

        val kwSpan = SpannableString(textView.text)
        if (startIndex != -1) {
            kwSpan.setSpan(
                ForegroundColorSpan(colorInt),
                startIndex,
                startIndex + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = kwSpan
            textView.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        }
    }

    companion object {
        private fun applyCircleShape(iv: ShapeableImageView) {
            // Half the width makes the corners form a circle.
            val radius = iv.width.toFloat() / 2
            iv.shapeAppearanceModel = iv.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(radius).build()
        }

        private fun applyRoundedShape(iv: ShapeableImageView) {
            iv.shapeAppearanceModel = iv.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(10f.dp).build()
        }
    }
}
