package cn.com.torrovo.page.user.openAccoGuide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.lv3.OpenAccoGuideLv3Activity
import cn.com.torrovo.page.user.openAccoGuide.lv3.OpenLv3POAInfoFragment
import cn.com.torrovo.page.user.openAccoGuide.lv3.OpenLv3POAUploadFragment
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.profile.activity.authentication.AuthPlusFragment
import cn.com.torrovo.profile.activity.authentication.AuthViewModel
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.ConcurrentHashMap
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

/** Level 3 of the live-account guide, opened from the authentication page: the address and its proof's type, then the proof's photo, which the stand-in keeps. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoGuideLv3ActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theAddressProofReachesTheStandInAndLevelThreeIsUnderway() {
        val user = BackendState.User(Backend.state.newId(), "lv3@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        // Levels 1 and 2 are done: the personal step and the ID are on the stand-in.
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf(
            "1" to mapOf("firstName" to "Ada", "lastName" to "Lovelace", "countryId" to "6906", "nationalityId" to "6906"),
            "5" to mapOf("type" to "1", "idType" to "1", "idNumber" to "P1234567")))
        Backend.state.tabs.kycLevels[user.userId] = 2
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*StorageConfig.getPermissions(), Manifest.permission.CAMERA)

        // The authentication page's address check (its second tab) is not submitted: its Verify now opens the guide.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        var plus: View? = null
        waitFor(stepMillis = 20) { ViewModelProvider(auth)[AuthViewModel::class.java].accountStatusLiveData.value != null &&
            auth.supportFragmentManager.fragments.filterIsInstance<AuthPlusFragment>().firstOrNull()?.view?.also { plus = it } != null }
        auth.window.decorView.tap(auth.getString(R.string.plus))
        plus!!.tapShown(auth.getString(R.string.verify_now))
        var open: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(auth).nextStartedActivity?.also { open = it } != null }
        val guide = Robolectric.buildActivity(OpenAccoGuideLv3Activity::class.java, open).setup().get()
        val info = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv3POAInfoFragment>().single().binding
        waitFor(stepMillis = 20) { info.etCountry.text() == "France" && guide.mViewModel.accountSelectLiveData.value != null }
        info.etAddress.findViewById<EditText>(R.id.editText).setText("12 Rue de Rivoli")
        info.etCity.findViewById<EditText>(R.id.editText).setText("Paris")
        info.selectPoaType.findViewById<View>(R.id.etContent).tapShown()
        waitFor(stepMillis = 20) { shownDialog("Bank statement") != null }
        shownDialog("Bank statement")!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown("Bank statement")
        info.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.supportFragmentManager.fragments.any { it is OpenLv3POAUploadFragment } }

        val photo = File.createTempFile("statement", ".png")
        ImageIO.write(BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB).apply { setRGB(5, 5, 0xcc6633) }, "png", photo)
        val upload = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv3POAUploadFragment>().single().getBinding()
        idleUntil("the add tile", stepMillis = 20) { upload.rvUploadList.childCount > 0 }
        upload.rvUploadList.getChildAt(0).findViewById<View>(R.id.clUpload).tapShown()
        waitFor(stepMillis = 20) { shownDialog(guide.getString(R.string.file)) != null }
        shownDialog(guide.getString(R.string.file))!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown(guide.getString(R.string.file))
        val chooser = shadowOf(guide).nextStartedActivityForResult.intent
        shadowOf(guide).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        upload.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.isFinishing }
        val stored = AccountRoutes.state.uploads.single { it.first == user.userId }
        val step = AccountRoutes.state.steps[user.userId]!!["5"]!!
        assertTrue(step["poaDocFilePathList"]!!.contains(stored.second))
        assertEquals(listOf("12 Rue de Rivoli", "Paris", "2", "P1234567"), listOf(step["address"], step["suburb"], step["poaType"], step["idNumber"]))
        assertEquals(3, Backend.state.tabs.kycLevels[user.userId])
        assertEquals(OpenAccountLvResultActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }
}
