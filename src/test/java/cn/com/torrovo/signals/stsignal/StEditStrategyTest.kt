package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import backend.Backend
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.allFragments
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.common.view.ClearAndHideEditText
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.EditNicknameActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.signals.stsignal.center.fragment.StStrategiesPublicFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** A provider edits its open strategy from its signal centre: the page loads it from the stand-in and a new name is saved. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StEditStrategyTest {

    /** The provider's own strategy [own], opened from its signal centre's list for editing once its details loaded. */
    private fun openEditor(own: SignalsState.Strategy): StCreateAndEditStrategyActivity {
        SignalsRoutes.state.strategies.add(own)
        UserSession.setUserId("st-user-own")
        UserSession.setStUserId("st-user-own")

        // The signal centre's public strategies list it; its row's Edit opens the editor.
        val centre = Robolectric.buildActivity(StSignalCenterActivity::class.java,
            StSignalCenterActivityMain.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = { allFragments(centre.supportFragmentManager).filterIsInstance<StStrategiesPublicFragment>()
            .firstOrNull { it.arguments?.getInt("tabType") == 0 && it.view != null }?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView) }
        val editWord = centre.getString(R.string.edit)
        idleUntil(stepMillis = 50) { list()?.shownRow("Calm Carry (USD)")?.shownText(editWord) != null }
        // A user taps a moment after the list shows (the rows' buttons ignore a second tap within half a second).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list()!!.shownRow("Calm Carry (USD)")!!.tapShown(editWord)
        val screen = Robolectric.buildActivity(StCreateAndEditStrategyActivity::class.java,
            shadowOf(centre).nextStartedActivityForResult.intent).setup().get()
        // The row's copy of the strategy shows at once; its own details (its minimum investment among them) then load over
        // it, and would undo a rename made before they came.
        idleUntil(stepMillis = 50) { screen.window.decorView.shownText("Calm Carry") != null && screen.mViewModel.strategy.minInvestmentPerCopy != null }
        return screen
    }

    private fun ownStrategy() = SignalsState.Strategy("st-" + Backend.state.newId(), "Calm Carry", "Me", 100.0, 10.0, 3, 0.0, false,
        stUserId = "st-user-own", sourceAccount = "8001", paymentAccount = "8001")

    @Test
    fun aRenamedStrategyIsUpdated() {
        val own = ownStrategy()
        val screen = openEditor(own)
        val name = screen.findViewById<TextView>(R.id.tvStrategyName)
        screen.window.decorView.tapShown("Calm Carry")
        val asked = shadowOf(screen).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditNicknameActivity::class.java, asked.intent).setup().get()
        edit.findViewById<ClearAndHideEditText>(R.id.etNickname).setText("Calm Carry Two")
        edit.window.decorView.tapShown(edit.getString(R.string.submit))
        shadowOf(screen).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Calm Carry Two", name.text.toString())

        screen.window.decorView.tapShown(screen.getString(R.string.update__now))
        idleUntil { own.name == "Calm Carry Two" }
    }

    @Test
    fun anUpdateThatFailedIsSentAgainWithItsName() {
        val own = ownStrategy()
        val screen = openEditor(own)
        // The stand-in loses the strategy meanwhile, so the first update (with its name unchanged) is refused.
        SignalsRoutes.state.strategies.remove(own)
        screen.window.decorView.tapShown(screen.getString(R.string.update__now))
        idleUntil(stepMillis = 50) { ShadowToast.getTextOfLatestToast() == "No such strategy" }
        // It is back; a mark on its description, which every update sends, shows when the next update arrives.
        SignalsRoutes.state.strategies.add(own)
        own.description = "stale"
        // The user taps again a moment later (the button ignores a second tap within half a second).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.window.decorView.tapShown(screen.getString(R.string.update__now))
        idleUntil(stepMillis = 50) { own.description != "stale" }
        assertEquals("Calm Carry", own.name)
        assertEquals("Calm Carry", screen.findViewById<TextView>(R.id.tvStrategyName).text.toString())
    }
}
