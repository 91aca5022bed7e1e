package cn.com.torrovo.common.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import cn.com.torrovo.AppTestRunner
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PasswordViewTest {

    private val changes = mutableListOf<String>()
    private var completed = 0
    private var entered: Pair<String, Boolean>? = null

    private fun codeBox(): PasswordView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val view = PasswordView(activity)
        activity.setContentView(view)
        view.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(changeText: String) { changes.add(changeText) }
            override fun passwordComplete() { completed++ }
            override fun keyEnterPress(password: String, isComplete: Boolean) { entered = password to isComplete }
        })
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    private fun PasswordView.press(vararg keys: Int) = keys.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
    }

    @Test
    fun sixDigitsCompleteTheCodeOnceAndASeventhIsRefused() {
        val view = codeBox()
        view.press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_3)
        view.press(KeyEvent.KEYCODE_ENTER)
        assertEquals("13" to false, entered)
        view.press(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8)
        assertEquals("134567", view.password)
        assertEquals(listOf("1", "12", "1", "13", "134", "1345", "13456", "134567"), changes)
        assertEquals(1, completed)
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun pasteTakesOnlyTheDigitsOfTheClipboard() {
        val view = codeBox()
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "no code here"))
        assertFalse(view.copyFromClip())
        assertEquals("", view.password)
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "Your code: 482-913, valid 5 min"))
        assertTrue(view.copyFromClip())
        assertEquals("482913", view.password)
        assertEquals(1, completed)
        view.clearInput()
        assertEquals("", view.password)
    }
}
