package cn.com.torrovo.trade

import android.app.Activity
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.model.HomepageModelOld
import cn.com.torrovo.trade.presenter.HomepagePresenterOld
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.HomepageView
import unnamed.UserSession

/** The home tab's account board, through its presenter and model, against the stand-in. */
@RunWith(AppTestRunner::class)
class HomeAccountBoardTest {

    private class Board(private val host: Activity) : HomepageView {
        var redrawn = 0
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun refreshBoardState() { redrawn++ }
        override fun goKycVerify(isCompleteVirtual: Boolean) {}
        override fun showNewAccountReadyDialog() {}
        override fun handleMt4AccountState(linkSkipState: EnumLinkSkipState?, objData: MT4AccountTypeObj?) {}
        override fun refreshKycVerifyView(kycInfo: KycVerifyLevelObj?) {}
    }

    @Test
    fun aNewUserIsGuidedToOpenAnAccountThatIsNotInReview() {
        val user = BackendState.User(Backend.state.newId(), "board@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val board = Board(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = HomepagePresenterOld()
        presenter.setVM(board, HomepageModelOld())
        presenter.accountOpeningGuide()
        presenter.queryFirstAccountAuditStatus()

        waitFor { board.redrawn >= 2 }
        assertTrue("the board was not redrawn for both answers", board.redrawn >= 2)
        assertEquals(2, presenter.accountGuideData?.type)
        assertEquals("0", presenter.accountGuideData?.step)
        assertEquals("0", presenter.accountAuditStatus)
    }

    @Test
    fun aNewAccountReadyOnTheHomeTabIsStoredInTheSession() {
        // Signed in with no account chosen yet; the session still says no live account.
        val user = BackendState.User(Backend.state.newId(), "ready@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setHasLiveAccount("0")

        // The server opens the user's live account; the home tab's virtual-account query answers empty.
        val account = BackendState.Account(Backend.state.newId(), user.userId, "srv1", "USD", 0.0)
        Backend.state.accounts[account.accountId] = account
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the new account in the session") { UserSession.hasLiveAccount() }
        assertEquals(user.email, UserSession.getEmail())
    }
}
