/*
 * Lists the features a KYC level unlocks as two two-column grids of labels, one for the live
 * trading account and one for the crypto wallet. Each setter takes a list of integer feature
 * codes. It shows or hides its header and grid depending on whether the list is null or empty,
 * hands the list to its FeatureAdapter and then rechecks the root's visibility. The root is hidden
 * only when both grids are gone, so the two setters can be called in any order.
 */
package cn.com.torrovo.widget

import com.chad.library.adapter.base.BaseQuickAdapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.DimensionUtils
import unnamed.KycAuthFeaturesViewBinding
import unnamed.SpacingItemDecoration

class KycAuthFeaturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = lazy(LazyThreadSafetyMode.NONE) {
        KycAuthFeaturesViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    private val mBinding: KycAuthFeaturesViewBinding get() = binding.value

    private val liveTradingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FeatureAdapter()
    }

    private val cryptoWalletAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FeatureAdapter()
    }

    init {
        // 初始化 RecyclerView
        mBinding.rvLiveTrading.layoutManager = GridLayoutManager(context, 2)
        mBinding.rvCryptoWallet.layoutManager = GridLayoutManager(context, 2)
        mBinding.rvLiveTrading.adapter = liveTradingAdapter
        // Both grids get the same 12dp spacing decoration, added once here in init.
        mBinding.rvLiveTrading.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(12)))
        mBinding.rvCryptoWallet.adapter = cryptoWalletAdapter
        mBinding.rvCryptoWallet.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(12)))
    }

    /**
     * Reads only the two grids' current visibility, so it has to run after a setter has updated
     * its own grid, as both setters do.
     */
    fun updateVisibility() {
        mBinding.root.visibility =
            if (mBinding.rvLiveTrading.visibility == View.GONE && mBinding.rvCryptoWallet.visibility == View.GONE) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    fun setCryptoWalletAccountState(data: List<Int>? = null) {
        mBinding.cryptoWalletHeader.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.rvCryptoWallet.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        cryptoWalletAdapter.setList(data)
        updateVisibility()
    }

    fun setLiveTradingAccountState(data: List<Int>? = null) {
        mBinding.liveTradingHeader.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.rvLiveTrading.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        liveTradingAdapter.setList(data)
        updateVisibility()
    }

    /**
     * Each cell shows one feature code as text in item_kyc_feature_textview, with the label chosen
     * by resolveLabel.
     */
    class FeatureAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_kyc_feature_textview) {

        override fun convert(holder: BaseViewHolder, item: Int) {
            bindItem(holder, item)
        }

        fun bindItem(holder: BaseViewHolder, item: Int) {
            holder.setText(
                R.id.tv,
                resolveLabel(item.toString())
            )
        }

        /**
         * Matches the code as a string, so 3 becomes "3" and shows live_trading. Codes 1 to 8 each
         * pick their own string, and any other code shows the same wallet_withdrawal text as 8.
         */
        fun resolveLabel(feature: String): String {
            return context.getString(
                when (feature) {
                    "1" -> R.string.deposit
                    "2" -> R.string.withdrawal
                    "3" -> R.string.live_trading
                    "4" -> R.string.open_live_trading_account
                    "5" -> R.string.open_additional_account
                    "6" -> R.string.wallet_convert
                    "7" -> R.string.wallet_deposit
                    "8" -> R.string.wallet_withdrawal
                    else -> R.string.wallet_withdrawal
                }
            )
        }

    }

}
