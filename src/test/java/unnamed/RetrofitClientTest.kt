package unnamed

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.init.AppVersionBean
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The app's RetrofitClient and BaseObserver against the backend stand-in, over its TLS. */
@RunWith(AppTestRunner::class)
class RetrofitClientTest {

    private class Answer : BaseObserver<AppVersionBean>() {
        var bean: AppVersionBean? = null
        var error: Throwable? = null
        override fun onNext(t: AppVersionBean) { bean = t }
        override fun onError(e: Throwable) { error = e }
    }

    private fun checkVersion(versionName: String): Answer {
        val answer = Answer()
        HttpHelper.subscribe(RetrofitClient.appService().checkAppVersion(hashMapOf("versionName" to versionName)), answer)
        waitFor { answer.bean != null || answer.error != null }
        return answer
    }

    @Test
    fun aReleasedVersionReachesOnNext() {
        Backend.state.versions.add(BackendState.Version(2, "1.2.0", true, "Fixes"))
        val obj = checkVersion("1.0.0").bean?.data?.obj
        assertNotNull(obj)
        assertEquals("1.2.0", obj!!.versionName)
        assertEquals(1, obj.forceFlag)
        assertNull(checkVersion("1.2.0").bean!!.data?.obj)
    }

    @Test
    fun anUnreachableServerReachesOnError() {
        Backend.stop()
        try {
            val answer = checkVersion("1.0.0")
            assertNull(answer.bean)
            assertNotNull(answer.error)
        } finally {
            Backend.start()
        }
    }
}
