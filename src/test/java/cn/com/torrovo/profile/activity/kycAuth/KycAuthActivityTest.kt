package cn.com.torrovo.profile.activity.kycAuth

import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.scrollUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.KycAuthFeaturesView
import cn.com.torrovo.widget.KycAuthLimitView
import cn.com.torrovo.widget.KycAuthRequirementsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The verification centre shows the user's KYC level and each level's state as the stand-in holds them. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KycAuthActivityTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aUserAtLevelTwoIsPartlyVerifiedWithTheAddressStepStillToDo() {
        val user = BackendState.User(Backend.state.newId(), "kycauth@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.tabs.kycLevels[user.userId] = 2
        UserSession.setToken(Backend.state.login(user))

        val screen = Robolectric.buildActivity(KycAuthActivity::class.java).setup().get()
        waitFor(stepMillis = 20) { screen.mBinding.verifiedStateText.text.toString() == screen.getString(R.string.partially_verified) }
        assertEquals(screen.getString(R.string.x_3_standard_verification_completed, "2"), screen.mBinding.stateText.text.toString())

        val page = screen.supportFragmentManager.fragments.filterIsInstance<KycAuthFragment>().single()
        waitFor(stepMillis = 20) { page.adapter.data.getOrNull(2)?.showLevelStatus != null }
        val list = page.binding.recyclerView
        // Each level's row, as the list lays it out when scrolled to it.
        val states = (0..2).map { i ->
            list.scrollUntil("level row $i") { findViewHolderForAdapterPosition(i)?.itemView?.run { isShown && height > 0 } == true }
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvState).text.toString()
        }
        assertEquals(listOf(R.string.verified, R.string.verified, R.string.not_submitted).map { screen.getString(it) }, states)
    }

    @Test
    fun aLevelsDescriptionTapShowsWhatTheLevelOpensAndItsLimits() {
        val user = BackendState.User(Backend.state.newId(), "kycauth.rows@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val screen = Robolectric.buildActivity(KycAuthActivity::class.java).setup().visible().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<KycAuthFragment>().single()
        waitFor(stepMillis = 20) { page.adapter.data.getOrNull(0)?.functionTradingCodeList != null }
        idle()
        val row = page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.tvDesc).tapShown()
        idle()
        assertDrawn(screen.window.decorView, KycAuthLimitView::class.java, KycAuthFeaturesView::class.java)
    }

    @Test
    fun thePlusLevelsOpenToTheUserShowInTheirOwnTabWithTheirRequirements() {
        val user = BackendState.User(Backend.state.newId(), "kycauth.plus@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.tabs.plusLevels[user.userId] = mapOf(11 to 3, 12 to 3)
        UserSession.setToken(Backend.state.login(user))

        val screen = Robolectric.buildActivity(KycAuthActivity::class.java).setup().visible().get()
        waitFor(stepMillis = 20) { screen.mBinding.viewPager.adapter?.itemCount == 2 }
        // The plus tab, as a tap on its title selects it.
        screen.mBinding.tabLayout.tapShown(screen.getString(R.string.plus))
        idle()
        val plus = screen.supportFragmentManager.fragments.filterIsInstance<KycAuthFragment>().last()
        waitFor(stepMillis = 20) { plus.adapter.data.map { it.level } == listOf(11, 12) }
        idle()
        assertDrawn(screen.window.decorView, KycAuthRequirementsView::class.java)
    }
}
