/*
 * A search-result row for a trading symbol. It shows the base symbol and an optional comment, with
 * the first case-insensitive match of the search key coloured. It also shows the bid price, the
 * percentage change coloured by direction, and a favourite icon. bindData refreshes name, price
 * and selection together, while the bindDataOnly methods refresh one part so a list can update a
 * row partially. Clicks on the icon and on the row pass the bound item to owner-set callbacks,
 * except that the icon opens the login screen when no user is logged in.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.bean.SymbolItemBean

import unnamed.LazyFactory
import unnamed.StringUtils
import unnamed.SymbolSearchItemBinding
import unnamed.UserSession
import unnamed.setTextDiff as applyText
import unnamed.setTextColorDiff as applyTextColor
import unnamed.formatNonZeroOr
import unnamed.formatNumber
import unnamed.getThemeColor as getResColorFromAttr
import unnamed.parseFloatOrDefault
import unnamed.setDebounceClick

class SymbolSearchItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bindingLazy = LazyFactory.create {
        SymbolSearchItemBinding.inflate(LayoutInflater.from(context), this@SymbolSearchItemView)
    }
    private val binding: SymbolSearchItemBinding get() = bindingLazy.value
    private val selectedFavoriteIcon = LazyFactory.create { ContextCompat.getDrawable(context, R.drawable.bitmap2_favorite_cff8e5c) }
    private val unselectedFavoriteIcon = LazyFactory.create { ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_favorite20x20_c1f1e1e1e_c1fffffff) }
    private val primaryTextColor = LazyFactory.create { context.getResColorFromAttr(R.attr.color_c1e1e1e_cebffffff) }
    private val secondaryTextColor = LazyFactory.create { context.getResColorFromAttr(R.attr.color_ca61e1e1e_c99ffffff) }
    private val risingColor = LazyFactory.create { ContextCompat.getColor(context, R.color.c00c79c) }
    private val fallingColor = LazyFactory.create { ContextCompat.getColor(context, R.color.cf44040) }
    private var followClick:((SymbolItemBean)->Unit)? = null
    private var itemClick:((SymbolItemBean)->Unit)? = null
    fun bindData(itemBean: SymbolItemBean) {
        val productData = itemBean.product
        val binding = binding
        bindName(itemBean)
        bindPrice(itemBean)
        bindSelection(itemBean)
    }

    fun bindDataOnlyNameChange(itemBean: SymbolItemBean) {
        bindName(itemBean)
    }
    fun bindDataOnlyPriceChange(itemBean: SymbolItemBean) {
        bindPrice(itemBean)
    }
    fun bindDataOnlySelectChange(itemBean: SymbolItemBean) {
        bindSelection(itemBean)
    }
    /**
     * Also re-attaches both click listeners, so they capture the item most recently bound; a row
     * reused for another item then reports the new item.
     */
    fun bindSelection(itemBean: SymbolItemBean) {
        val productData = itemBean.product
        val binding = binding
        binding.favoriteIcon.setImageDrawable(
            if (itemBean.isSelected) selectedFavoriteIcon.value
            else unselectedFavoriteIcon.value
        )
        binding.favoriteIcon.setDebounceClick {
            // Logged-out users are sent to LoginActivity instead, so followClick is only invoked
            // for a logged-in session.
            if (!UserSession.isLogin()) {
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
            } else {
                followClick?.invoke(itemBean)
            }
        }
        binding.root.setDebounceClick {
            itemClick?.invoke(itemBean)
        }
    }

    fun setFollowVisible(visible: Boolean) {
        binding.favoriteIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnFollowClick(onFollowClick: ((SymbolItemBean) -> Unit)?) {
        this.followClick = onFollowClick
    }
    fun setOnItemClick(onItemClick: ((SymbolItemBean) -> Unit)?) {
        this.itemClick = onItemClick
    }

    fun bindName(itemBean: SymbolItemBean) {
        val productData = itemBean.product
        val binding = binding
        // 设置文本
        binding.nameText.text = buildHighlightedSymbol(itemBean)
        // The comment line is hidden when the comment is null or empty, but its text is still set,
        // to an empty string in that case.
        binding.commentText.visibility = if (!productData.comment.isNullOrEmpty()) VISIBLE else GONE
        binding.commentText.text = buildHighlightedComment(itemBean)
    }

    fun bindPrice(itemBean: SymbolItemBean) {
        val productData = itemBean.product
        val binding = binding
        // Preformatted bidUI and roseUI strings take precedence; raw values are formatted only
        // when these are empty.
        var bid = productData.bidUI
        var rose = productData.roseUI
        if (bid.isEmpty()) {
            // A bid of "--" from here marks a missing price and forces rose to "--" below.
            bid = formatNonZeroOr(productData.bid, productData.digits, true, "--")
        }
        if (rose.isEmpty()) {
            // A close price that parses to 0f, or a missing bid, gives "--"; otherwise rose is
            // formatted to two decimals.
            if (productData.closePrice.parseFloatOrDefault() == 0f) {
                rose = "--"
            } else {
                if (bid == "--") {
                    rose = "--"
                } else {
                    rose = formatNumber(productData.rose, 2, true)
                }
            }
        }

        // Zero is formatted the same way and compared as text, so a change whose formatted text
        // equals this one gets the neutral colour and no plus sign.
        val rose0 = formatNumber(0, 2, true)
        // Neutral colour for "--" or zero text; otherwise the sign of the raw rose picks
        // risingColor or fallingColor.
        binding.roseText.applyTextColor(
            if ((rose == "--" || rose == rose0)) primaryTextColor.value
            else if (productData.rose > 0) risingColor.value else fallingColor.value
        )
        // The plus sign is added only for a positive, non-zero, present value, and "%" is always
        // appended, so a missing value shows as "--%".
        binding.roseText.applyText(
            "${if (productData.rose > 0 && rose != rose0 && rose != "--") "+" else ""}${rose}%"
        )

        // 设置买入价
        binding.bidText.applyText(bid)
    }

    fun buildHighlightedComment(
        itemBean: SymbolItemBean,
    ): CharSequence {
        val comment = itemBean.product.comment
        val nonNullComment = StringUtils.nullToEmpty(comment)
        // Matching lowercases both sides, and only the first occurrence is coloured. For example,
        // comment "Gold Spot" with key "spot" gives index 5 and colours characters 5 to 9.
        if (nonNullComment.lowercase().contains(itemBean.searchKey.lowercase())) {
            val spannableString = SpannableString(nonNullComment)
            val index =
                nonNullComment.lowercase().indexOf(itemBean.searchKey.lowercase())
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ce35728)),
                index,
                index + itemBean.searchKey.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableString
        }
        // Without a match, the plain string is returned with no span.
        return nonNullComment
    }

    fun buildHighlightedSymbol(
        itemBean: SymbolItemBean,
    ): CharSequence {
        val productData = itemBean.product
        val baseSymbol = productData.baseSymbol
        // The same first-match highlighting as buildHighlightedComment, applied to baseSymbol. For
        // example, "XAUUSD" with key "usd" colours characters 3 to 6.
        if (baseSymbol.lowercase().contains(itemBean.searchKey.lowercase())) {
            val spannableString = SpannableString(productData.baseSymbol)
            val index = productData.baseSymbol.lowercase()
                .indexOf(itemBean.searchKey.lowercase())
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ce35728)),
                index,
                index + itemBean.searchKey.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableString
        }
        return productData.baseSymbol
    }
}
