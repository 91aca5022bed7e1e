package cn.com.torrovo.page.user.openAccoGuide

import android.net.Uri
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel
import cn.com.torrovo.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UploadRequest
import unnamed.UserSession

/** The live-account guide's view models against the stand-in: a level-1 step is saved and read back, a level-2 document is uploaded. */
@RunWith(AppTestRunner::class)
class OpenAccoGuideViewModelTest {

    private lateinit var user: BackendState.User

    @Before
    fun logIn() {
        user = BackendState.User(Backend.state.newId(), "guide@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
    }

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun levelOnePersonalInformationIsSavedAndReadBack() {
        val model = OpenLv1ViewModel()
        model.saveProcess(1, hashMapOf("step" to "1", "firstName" to "Ada", "lastName" to "Lovelace", "token" to UserSession.getToken()))
        waitFor { model.saveProcessLiveData1.value != null }
        assertEquals("200", model.saveProcessLiveData1.value!!.code)
        assertEquals("Ada", AccountRoutes.state.steps[user.userId]!!["1"]!!["firstName"])

        model.getProcess("1")
        waitFor { model.getProcessLiveData1.value != null }
        assertEquals("Lovelace", model.getProcessLiveData1.value!!.data!!.lastName)
    }

    @Test
    fun levelTwoDocumentReachesTheStandIn() {
        val image = File.createTempFile("id-front", ".png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val model = OpenLv2ViewModel()
        model.eachUpload(UploadRequest(uri = Uri.fromFile(image), fileType = "png"))
        waitFor { model.uploadPhotoLiveData.value != null }

        val upload = AccountRoutes.state.uploads.single { it.first == user.userId }
        assertTrue(upload.third > 2048)
        assertEquals(upload.second, model.uploadPhotoLiveData.value!!.data!!.obj!!.imgFile)
    }
}
