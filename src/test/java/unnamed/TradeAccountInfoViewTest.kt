package unnamed

import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.trade.data.AccountAmountType
import cn.com.torrovo.trade.view.TradeAccountInfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The trade page's account board: a tapped metric becomes the selected one; a tapped title only asks for its tip. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class TradeAccountInfoViewTest {

    @Test
    fun tappingAMetricSelectsItAndTappingATitleOnlyAsksForItsTip() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val board = TradeAccountInfoView(activity)
        val selected = mutableListOf<AccountAmountType>()
        val tips = mutableListOf<AccountAmountType>()
        board.setOnSelectListener { selected += it }
        board.setOnTipClickListener { tips += it }

        assertEquals(AccountAmountType.Equity, board.selectedType)
        val selectedColor = board.mBinding.tvEquityTitle.currentTextColor
        val normalColor = board.mBinding.tvCreditTitle.currentTextColor
        assertTrue(selectedColor != normalColor)
        board.mBinding.clBalance.performClick()
        assertEquals(listOf<AccountAmountType>(AccountAmountType.Balance), selected)
        assertEquals(AccountAmountType.Balance, board.selectedType)
        // Only the selected metric's title takes the primary colour.
        assertEquals(selectedColor, board.mBinding.tvBalanceTitle.currentTextColor)
        assertEquals(normalColor, board.mBinding.tvEquityTitle.currentTextColor)

        board.mBinding.tvCreditTitle.performClick()
        assertEquals(listOf<AccountAmountType>(AccountAmountType.Credit), tips)
        assertEquals(AccountAmountType.Balance, board.selectedType)
    }
}
