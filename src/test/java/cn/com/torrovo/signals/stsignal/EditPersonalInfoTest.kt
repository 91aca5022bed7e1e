package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.EditPersonalInfoActivity
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivityMain
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The description editor: a strategy's description and the provider's intro come back from it and are saved on the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditPersonalInfoTest {

    /** Taps [row] on [screen], types [text] in the editor it opens, submits, and hands the result back. */
    private fun edit(screen: android.app.Activity, row: TextView, text: String) {
        row.tapShown()
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(EditPersonalInfoActivity::class.java.name, asked.intent.component?.className)
        val editor = Robolectric.buildActivity(EditPersonalInfoActivity::class.java, asked.intent).setup().get()
        editor.findViewById<EditText>(R.id.etPersonalInfo).setText("  $text  ")
        editor.window.decorView.tap(editor.getString(R.string.submit))
        shadowOf(screen).receiveResult(asked.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aStrategysNewDescriptionIsUpdated() {
        val own = SignalsState.Strategy("st-" + Backend.state.newId(), "Quiet Carry", "Me", 100.0, 10.0, 3, 0.0, false,
            stUserId = "st-user-desc", sourceAccount = "8001", paymentAccount = "8001", description = "Old words")
        SignalsRoutes.state.strategies.add(own)
        UserSession.setStUserId("st-user-desc")

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val intent = StCreateAndEditStrategyActivityMain.newIntent(host, StCreateAndEditStrategyActivityMain.TYPE_EDIT_OPEN,
            StrategyBean(strategyId = own.strategyId))
        val screen = Robolectric.buildActivity(StCreateAndEditStrategyActivity::class.java, intent).setup().get()
        val description = screen.findViewById<TextView>(R.id.tvDescription)
        idleUntil { description.text.toString() == "Old words" }

        edit(screen, description, "Majors only, small size")
        assertEquals("Majors only, small size", description.text.toString())
        screen.findViewById<TextView>(R.id.tvUpdate).performClick()
        idleUntil { own.description == "Majors only, small size" }
    }

    @Test
    fun theProvidersIntroIsSavedAndTheNicknameKept() {
        val user = BackendState.User(Backend.state.newId(), "intro${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)

        val screen = Robolectric.buildActivity(PersonalDetailsActivity::class.java).setup().get()
        idleUntil { screen.findViewById<TextView>(R.id.tvUsername)?.text?.toString() == user.email }
        val intro = screen.findViewById<TextView>(R.id.tvSignContent)

        edit(screen, intro, "Trend trader since 2015")
        val profile = { SignalsRoutes.state.profiles[user.userId] }
        idleUntil { profile()?.get("signcontent") == "Trend trader since 2015" }
        assertEquals(user.email.substringBefore('@'), profile()?.get("userNick"))
        idleUntil { intro.text.toString() == "Trend trader since 2015" }
    }

    @Test
    fun anIntroOverTheLimitStaysEditableAndGoesBackCutToTheLimit() {
        val user = BackendState.User(Backend.state.newId(), "long${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        val screen = Robolectric.buildActivity(PersonalDetailsActivity::class.java).setup().get()
        idleUntil { screen.findViewById<TextView>(R.id.tvUsername)?.text?.toString() == user.email }

        screen.findViewById<TextView>(R.id.tvSignContent).tapShown()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditPersonalInfoActivity::class.java, asked.intent).setup().get()
        val field = editor.findViewById<EditText>(R.id.etPersonalInfo)
        field.setText("a".repeat(2001))
        assertTrue(field.isEnabled)
        assertEquals("2000/2000", editor.findViewById<TextView>(R.id.tvCount).text.toString())
        editor.window.decorView.tap(editor.getString(R.string.submit))
        assertEquals("a".repeat(2000), shadowOf(editor).resultIntent.getStringExtra(EditPersonalInfoActivity.KEY_DESCRIPTION))
    }
}
