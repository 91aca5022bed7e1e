package cn.com.torrovo.page.user.openAccoGuide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenLv2IDInfoFragment
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenLv2UploadFragment
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenUoloadPreviewActivity
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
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

/** Level 2 of the live-account guide: the ID's details, then a photo of it, previewed, that reaches the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoGuideLv2ActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theIdPhotoPickedReachesTheStandInAndTheResultScreenFollows() {
        val user = BackendState.User(Backend.state.newId(), "lv2@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        // Level 1 is done: its personal step is on the stand-in.
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf("1" to mapOf("firstName" to "Ada", "lastName" to "Lovelace",
            "countryId" to "6907", "nationalityId" to "6907", "dob" to "1990-05-12")))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*StorageConfig.storagePermissions(), Manifest.permission.CAMERA)

        val guide = Robolectric.buildActivity(OpenAccoGuideLv2Activity::class.java, Intent(app, OpenAccoGuideLv2Activity::class.java)).setup().get()
        val info = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv2IDInfoFragment>().single().binding
        waitFor(stepMillis = 20) { info.nationalityInput.text() == "United Kingdom" }
        assertEquals("Lovelace", info.lastNameInput.findViewById<EditText>(R.id.editText).text.toString())

        waitFor(stepMillis = 20) { guide.mViewModel.accountSelectLiveData.value != null }
        info.idTypeSelector.findViewById<View>(R.id.etContent).tapShown()
        waitFor(stepMillis = 20) { shownDialog("Passport") != null }
        shownDialog("Passport")!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown("Passport")
        info.idNumberInput.findViewById<EditText>(R.id.editText).setText("P1234567")
        info.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.supportFragmentManager.fragments.any { it is OpenLv2UploadFragment } }

        // The add tile offers camera, library or file; the file chooser hands back a photo made here.
        val photo = File.createTempFile("passport", ".png")
        ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0x3366cc) }, "png", photo)
        val upload = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv2UploadFragment>().single().binding
        idleUntil("the add tile", stepMillis = 20) { upload.rvUpload.childCount > 0 }
        upload.rvUpload.getChildAt(0).findViewById<View>(R.id.clUpload).tapShown()
        waitFor(stepMillis = 20) { shownDialog(guide.getString(R.string.file)) != null }
        assertDrawn(shownDialog(guide.getString(R.string.file))!!, BottomSelectListDialog::class.java)
        shownDialog(guide.getString(R.string.file))!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown(guide.getString(R.string.file))
        val chooser = shadowOf(guide).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.action)
        shadowOf(guide).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Tapped, the photo opens in the preview, named by its place.
        idleUntil("the photo's tile", stepMillis = 20) { upload.rvUpload.childCount == 2 }
        upload.rvUpload.getChildAt(0).findViewById<View>(R.id.clUpload).tapShown()
        val preview = Robolectric.buildActivity(OpenUoloadPreviewActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        assertEquals("${guide.getString(R.string.photo_name)} 1", preview.findViewById<TextView>(R.id.tvTitle).text.toString())
        waitFor(stepMillis = 20) { preview.binding.ivPreview.drawable != null }

        upload.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.isFinishing }
        val stored = AccountRoutes.state.uploads.single { it.first == user.userId }
        assertTrue(stored.third > photo.length())
        val step = AccountRoutes.state.steps[user.userId]!!["5"]!!
        assertTrue(step["idDocFilePathList"]!!.contains(stored.second))
        assertEquals("P1234567", step["idNumber"])
        assertEquals(2, Backend.state.tabs.kycLevels[user.userId])
        val result = shadowOf(guide).nextStartedActivity
        assertEquals(OpenAccountLvResultActivity::class.java.name, result.component!!.className)
        assertEquals("2", result.getStringExtra("num_step_open_account"))
    }
}
