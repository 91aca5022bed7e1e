package cn.com.torrovo.money

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.ScanCreditData
import cn.com.torrovo.page.deposit.scanCredict.ScanCreditActivity
import cn.com.torrovo.page.deposit.scanCredict.ScanResultActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CameraManager

/**
 * The card scanner. Nothing in the program opens it, and it reads no extras: each test starts it bare, puts a card photo in
 * front of the camera stand-in's lens and takes the picture; the stand-in's OCR route reads the number written in the photo.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCreditTest {

    /** A card photo: a small PNG with [text] written after its end. */
    private fun photo(text: String) = File.createTempFile("card", ".png").apply {
        outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        appendText(text)
    }

    @Test
    fun theScannedCardNumberIsShownAndHandedBackToTheScannersCaller() {
        CameraManager.getInstance().lens = photo("4111222233334444")
        val scan = Robolectric.buildActivity(ScanCreditActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.ivTakePhoto).tapShown()
        val asked = startedIntent(ScanResultActivity::class.java)
        val result = Robolectric.buildActivity(ScanResultActivity::class.java, asked).setup().get()
        assertEquals("4111222233334444", result.findViewById<TextView>(R.id.tvCardNum).text.toString())

        result.window.decorView.tapShown("Confirm")
        shadowOf(scan).receiveResult(asked, shadowOf(result).resultCode, shadowOf(result).resultIntent)
        assertEquals(255, shadowOf(scan).resultCode)
        assertEquals("4111222233334444", shadowOf(scan).resultIntent.getParcelableExtra<ScanCreditData>("creditData")!!.card_num)
    }

    @Test
    fun aCardWithNoReadableNumberIsRefusedAndAsksForManualEntry() {
        CameraManager.getInstance().lens = photo("no number")
        val scan = Robolectric.buildActivity(ScanCreditActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.ivTakePhoto).tapShown()
        idleUntil("no refusal shown") { ShadowToast.getTextOfLatestToast() == scan.getString(R.string.scan_failed_number_manually) }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
