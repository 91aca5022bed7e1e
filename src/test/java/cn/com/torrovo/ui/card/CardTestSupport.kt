package cn.com.torrovo.ui.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.CardState
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import cn.com.torrovo.ui.src.otp.OTPActivity
import cn.com.torrovo.waitFor
import cn.com.torrovo.startedIntent
import cn.com.torrovo.widget.dialog.CenterPromptDialog
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** A logged-in user of the stand-in with a card, the screens the app starts next, and the passcode step typed in. */
object CardTestSupport {

    fun userWithCard(accountId: String, balance: Double = 0.0): CardState.Card {
        val user = MoneyTestSupport.login(accountId)
        val card = CardState.Card("card-$accountId", user.userId, "5312 **** **** ${accountId.takeLast(4)}", "Ann Lee", balance = balance,
            pan = "5312 6081 4427 ${accountId.takeLast(4)}", expiry = "09/29", cvv = accountId.takeLast(3))
        Backend.state.card.cards[card.cardId] = card
        return card
    }

    /** The screen [cls] the app asked to start next (screens started before it are passed over). */
    fun <T : Activity> next(cls: Class<T>): T = Robolectric.buildActivity(cls, startedIntent(cls, stepMillis = 0)).setup().get()

    /** The screen the user opens [cls] from (the profile, the card page), as a plain activity. */
    fun launcher(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The bottom dialog on screen (the one holding the view [withId], if given), once it shows. */
    fun shownDialog(withId: Int = View.NO_ID): View {
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (withId == View.NO_ID || it.findViewById<View>(withId) != null) } }
        waitFor { shown()?.window?.decorView?.let { it.isShown && it.height > 0 } == true }
        return shown()!!.window!!.decorView
    }

    /** The first bytes of a PNG image. */
    val PNG = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3)

    /** Taps [slot] on [screen] and picks [content], as a file named [name], among the files of the source list it opens. */
    fun pickFile(screen: Activity, slot: View, name: String, content: ByteArray) {
        val file = File.createTempFile("kyc", name).apply { writeBytes(content) }
        slot.performClick()
        shownDialog(R.id.recyclerView).findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val pick = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** A second later: the app's guards against a double tap take the next tap as a new one. */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Opens the passcode screen the app started and types the code the stand-in sent; with [wrongFirst], a wrong code
     *  before it, whose failure prompt draws and, once it closes, leaves the box empty for the next try. */
    fun passPasscode(userId: String, wrongFirst: Boolean = false) {
        val before = Backend.state.money.otps.values.filter { it.userId == userId && it.code != null }.toSet()
        val otp = next(OTPActivity::class.java)
        // The code screen's Next and "Did not receive the OTP?" show their words with a size.
        listOf(R.string.next, R.string.did_not_receive_the_otp).forEach { idleUntil { otp.window.decorView.shownText(otp.getString(it)) != null } }
        waitFor { Backend.state.money.otps.values.any { it.userId == userId && it.code != null && it !in before } }
        val code = Backend.state.money.otps.values.first { it.userId == userId && it.code != null && it !in before }.code!!
        val box = otp.findViewById<PasswordView>(R.id.passwordView)
        val type = { digits: String -> digits.forEach { box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) } }
        if (wrongFirst) {
            type(if (code == "123456") "654321" else "123456")
            // The prompt closes itself 2 s after the task that shows it, and each frame moves the clock on: the main looper
            // runs what is due one task at a time until the prompt is shown and laid out (its window's first frame), and it
            // is drawn right then.
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 20_000
            val prompt = otp.promptDialog
            while (!(prompt.isShow && prompt.isShown && prompt.width > 0) && System.currentTimeMillis() < end) {
                if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            }
            assertTrue("no failure prompt", prompt.isShow)
            assertDrawn(prompt.rootView, CenterPromptDialog::class.java)
            waitFor(stepMillis = 500) { box.password.isEmpty() }
        }
        type(code)
    }
}
