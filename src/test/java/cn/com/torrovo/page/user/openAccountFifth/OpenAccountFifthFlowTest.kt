package cn.com.torrovo.page.user.openAccountFifth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.StorageConfig
import unnamed.UserSession
import unnamed.WebUrls

/**
 * The document steps that an H5 page's step 5 (bridge code 104) opens for a user who is not under ASIC: an identity
 * document, its example, then a proof of address and its example; each photo reaches the stand-in, is saved as its step
 * (5-2, 5-4), and the result screen follows.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountFifthFlowTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** The next screen of [cls] that the program started. */
    private fun <T : Activity> next(cls: Class<T>): T = Robolectric.buildActivity(cls, startedIntent(cls)).setup().get()

    /** Adds [photo] from the photo library to [page]'s list, sends it, and confirms the upload screen's answer. */
    private fun upload(page: Activity, list: RecyclerView, photo: File) {
        idleUntil("no photo tile", stepMillis = 20) { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.retake_btn).tapShown()
        val library = page.getString(R.string.photo_library)
        idleUntil("no source list", stepMillis = 50) { shownDialog(library) != null }
        assertDrawn(shownDialog(library)!!, BottomSelectPopup::class.java)
        shownDialog(library)!!.findViewById<RecyclerView>(R.id.rvList).tapShown(library)
        val chooser = shadowOf(page).nextStartedActivityForResult.intent
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        page.window.decorView.tap(page.getString(R.string.next))
        // The upload screen waits for the answer, which it must be listening for when it comes.
        val waiting = shadowOf(page).nextStartedActivityForResult.intent
        val uploading = Robolectric.buildActivity(UploadingActivity::class.java, waiting).setup().get()
        idleUntil("no upload answer", stepMillis = 50) { uploading.mBinding.tvNext.visibility == View.VISIBLE }
        assertEquals(page.getString(R.string.documents_received), uploading.mBinding.tvTitle.text.toString())
        uploading.window.decorView.tapShown(page.getString(R.string.ok))
        shadowOf(page).receiveResult(waiting, shadowOf(uploading).resultCode, null)
    }

    @Test
    fun theIdentityAndAddressDocumentsReachTheStandInAndTheResultFollows() {
        val user = BackendState.User(Backend.state.newId(), "fifth${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        SpManager.setSuperviseNum("0")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StorageConfig.getStoragePermissions(), Manifest.permission.CAMERA)
        val photo = File.createTempFile("document", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0x3366cc) }, "png", photo)

        // The H5 page calls the app as its script would.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val web = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (shadowOf(web.mWebView).getJavascriptInterface("vfx_android") as HtmlJsInterface).webEvent("""{"code":"104"}""")
        val fifth = next(OpenAccountFifthActivity::class.java)

        // A driver's licence: its page and its example say so.
        fifth.window.decorView.tap(fifth.getString(R.string.drivers_licence))
        val identity = next(OpenFifthIdentifyActivity::class.java)
        assertEquals(identity.getString(R.string.drivers_licence), identity.binding.titleText.text.toString())
        identity.window.decorView.tap(identity.getString(R.string.see_example))
        val example = next(OpenFifthIdentifyExampleActivity::class.java)
        assertEquals(example.getString(R.string.id_must_be_date), example.findViewById<TextView>(R.id.tvTips2).text.toString())
        assertEquals(View.GONE, example.findViewById<View>(R.id.lyDocumentItem3).visibility)
        upload(identity, identity.binding.recyclerView, photo)

        // The proof of address: a bank statement, whose example asks for one issued in the last 6 months.
        next(OpenFifthAddressSelectActivity::class.java).run { window.decorView.tap(getString(R.string.bank_statement)) }
        val address = next(OpenFifthAddressActivity::class.java)
        address.window.decorView.tap(address.getString(R.string.see_example))
        val sample = next(OpenFifthAddressExampleActivity::class.java)
        assertEquals(sample.getString(R.string.issued_less_than_x_months, "6"), sample.binding.tvTipMonths.text.toString())
        upload(address, address.binding.rvUpload, photo)

        val stored = AccountRoutes.state.uploads.filter { it.first == user.userId }.map { it.second }
        assertEquals(2, stored.size)
        val steps = AccountRoutes.state.steps[user.userId]!!
        assertTrue(steps["5-2"]!!["fiveList"]!!.contains(stored[0]))
        assertTrue(steps["5-4"]!!["fiveList"]!!.contains(stored[1]))
        val result = next(OpenAccountSuccessAsicActivity::class.java)
        assertTrue(result.intent.getBooleanExtra("isAppraisal", false))
    }
}
