package cn.com.torrovo.common.view

import android.view.View
import android.widget.TextView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.custom.IndicatorNumView
import cn.com.torrovo.common.view.custom.SettingItemView
import cn.com.torrovo.common.view.login.LoginInputContentView
import cn.com.torrovo.common.view.login.LoginInputMobileView
import cn.com.torrovo.common.view.system.LinkSpanTextView
import cn.com.torrovo.common.view.system.MyRecyclerView
import cn.com.torrovo.common.view.tablayout.DslTabLayout
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenLv1PersInfoFragment
import cn.com.torrovo.profile.activity.authentication.AuthStandardFragment
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivityMain
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.widget.HeaderBar
import cn.com.torrovo.widget.SwitchButton
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.UserSession

/** The shared views inflate inside the screens that use them and draw pixels there, as the program opens those screens; one case a screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedViewsDrawTest {

    @After
    fun logOut() {
        UserSession.setToken("")
        // The main screen's quote beat and the copy screen's sticky event outlive the test's screens.
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun theSignUpScreenDrawsItsHeaderInputsAndLinks() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.signUpView.performClick()
        val open = shadowOf(login).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(SignUpActivity::class.java, open).setup().visible().get()
        // The referral switch shows the referral field; a typed number shows in the mobile field.
        screen.mBinding.switchButton.performClick()
        screen.mBinding.editMobileNumber.setInputText("412345678")
        idle()
        assertDrawn(screen.window.decorView, HeaderBar::class.java, LoginInputMobileView::class.java,
            LoginInputContentView::class.java, LinkSpanTextView::class.java)
    }

    @Test
    fun theSettingsScreenDrawsItsRowsAndSwitch() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "draw.views@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).performClick()
        idle()
        main.findViewById<View>(R.id.ivSetting).performClick()
        idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, open.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, open).setup().visible().get()
        idle()
        assertDrawn(settings.window.decorView, HeaderBar::class.java, SettingItemView::class.java, SwitchButton::class.java)
    }

    @Test
    fun theMainScreenDrawsItsTabBarAndTheHomeTabsAccountGuideBannerAndList() {
        // A demo account's user, who has not opened a live account: the board guides them to.
        TradeTestSupport.trader("draw", AccountRoutes.DEMO_SERVER)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idleUntil("the deposit status is not known", stepMillis = 50) { TradeTestSupport.depositStatusKnown(main) }
        idleUntil("no account panel", stepMillis = 50) { views(main.window.decorView).any { it is AccountGuideView && it.isShown } }
        idleUntil("no products listed", stepMillis = 50) { views(main.window.decorView).any { it is MyRecyclerView && it.isShown && it.childCount > 0 } }
        assertDrawn(main.window.decorView, LottieBottomNavigationView::class.java, DslTabLayout::class.java, TradeGuideView::class.java,
            AccountGuideView::class.java, ScrollTextView::class.java, IndicatorNumView::class.java, MyRecyclerView::class.java)
    }

    @Test
    fun theFirstLevelsPersonalDetailsDrawTheirFieldsDropDownAndDatePicker() {
        val user = BackendState.User(Backend.state.newId(), "draw.lv1@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        idleUntil("no level 1") { auth.supportFragmentManager.fragments.filterIsInstance<AuthStandardFragment>().firstOrNull()?.view?.findViewById<View>(R.id.tvLv1VerifyNow)?.isShown == true }
        auth.findViewById<View>(R.id.tvLv1VerifyNow).performClick()
        val guide = Robolectric.buildActivity(OpenAccoGuideLv1Activity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
        idleUntil("no personal details") { guide.supportFragmentManager.fragments.filterIsInstance<OpenLv1PersInfoFragment>().singleOrNull()?.binding?.emailInput?.text() == user.email }
        assertDrawn(guide.window.decorView, OpenAccountEditText::class.java, OpenAccountDropDown::class.java,
            OpenAccountDatePicker::class.java, OpenAccountForActivityResult::class.java)
    }

    @Test
    fun theCopyScreenDrawsItsAmountFieldDropDownAndStopLossBar() {
        val account = TradeTestSupport.trader("draw.copy")
        UserSession.setAccountDealType("5")
        UserSession.setAccountId(account.accountId)
        UserSession.setUserId(account.userId)
        UserSession.setCurrencyType("USD")
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As the strategy's page opens it.
        StStrategyCopyActivityMain.start(main, "st-1002", "", "")
        val screen = Robolectric.buildActivity(StStrategyCopyActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        idleUntil { screen.findViewById<TextView>(R.id.tvStrategyName).text.isNotEmpty() }
        assertDrawn(screen.window.decorView, CurrencyFormatEditText::class.java, DropDownListView::class.java, CustomSeekBar::class.java)
    }
}
