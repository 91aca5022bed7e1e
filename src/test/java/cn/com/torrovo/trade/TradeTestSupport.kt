package cn.com.torrovo.trade

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import backend.BackendState
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.view.views
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.withText
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.ShareDataManager
import unnamed.UserSession

/** The trade tests' signed-in trader, the EURUSD chart and the symbol search. */
object TradeTestSupport {

    /** A signed-in user of the stand-in ([name] begins its e-mail) whose current trading account, on [serverId], holds 10,000 USD. */
    fun trader(name: String, serverId: String = "srv1"): BackendState.Account {
        val s = Backend.state
        val user = BackendState.User(s.newId(), "$name-${s.newId()}@torrovo.example", "Trade1234!")
        s.users[user.userId] = user
        val account = BackendState.Account(s.newId(), user.userId, serverId, "USD", 10_000.0)
        s.accounts[account.accountId] = account
        UserSession.setToken(s.login(user))
        UserSession.setAccountCd(account.accountId)
        return account
    }

    /** Whether the main screen has its deposit-status answer, on which the home tab's account board chose its panel again. */
    fun depositStatusKnown(main: MainActivity) = ViewModelProvider(main)[MainViewModel::class.java].isDeposited.value != null

    /** The chart screen of EURUSD, which [product] (at the stand-in's quote) stands for in the app's product lists. */
    fun eurusdChart(product: ShareProductData): ActivityController<KLineActivity> {
        val quote = Backend.state.symbols.getValue("EURUSD")
        product.apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat() }
        ShareDataManager.getShareProducts().add(0, product)
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(product)))
        return Robolectric.buildActivity(KLineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java).putExtra("param_product_name", "EURUSD")).setup().visible()
    }

    /** Takes [product] out of the app's product lists again. */
    fun forget(product: ShareProductData) {
        ShareDataManager.getShareProducts().remove(product)
        ShareDataManager.shareProductGroups.removeAll { product in it.symbolList.orEmpty() }
    }

    /** In the symbol search open over [screen] (a popup in the screen's own window), [category] and then [symbol] tapped by their words. */
    fun pickInSymbolSearch(screen: Activity, category: String, symbol: String) {
        val search = { views(screen.window.decorView).filterIsInstance<BasePopupView>().lastOrNull() }
        for (word in listOf(category, symbol)) {
            idleUntil("the symbol search shows no $word", stepMillis = 50) { search()?.withText(word)?.isShown == true }
            search()!!.tap(word)
        }
    }
}
