package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.widget.TextView
import backend.Backend
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.ClearAndHideEditText
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.EditNicknameActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivityMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** A provider edits its open strategy: the page loads it from the stand-in and a new name is saved. */
@RunWith(AppTestRunner::class)
class StEditStrategyTest {

    @Test
    fun aRenamedStrategyIsUpdated() {
        val own = SignalsState.Strategy("st-" + Backend.state.newId(), "Calm Carry", "Me", 100.0, 10.0, 3, 0.0, false,
            stUserId = "st-user-own", sourceAccount = "8001", paymentAccount = "8001")
        SignalsRoutes.state.strategies.add(own)
        UserSession.setStUserId("st-user-own")

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val intent = StCreateAndEditStrategyActivityMain.newIntent(host, StCreateAndEditStrategyActivityMain.TYPE_EDIT_OPEN,
            StrategyBean(strategyId = own.strategyId))
        val screen = Robolectric.buildActivity(StCreateAndEditStrategyActivity::class.java, intent).setup().get()
        val name = screen.findViewById<TextView>(R.id.tvStrategyName)
        idleUntil { name.text.toString() == "Calm Carry" }

        name.performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditNicknameActivity::class.java, asked.intent).setup().get()
        edit.findViewById<ClearAndHideEditText>(R.id.etNickname).setText("Calm Carry Two")
        edit.findViewById<TextView>(R.id.tvSubmit).performClick()
        shadowOf(screen).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Calm Carry Two", name.text.toString())

        screen.findViewById<TextView>(R.id.tvUpdate).performClick()
        idleUntil { own.name == "Calm Carry Two" }
    }
}
