package cn.com.torrovo.util.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.WebUrls

/** A page asks to upload a picture: the app asks for the camera and storage, and once they are granted the chooser opens. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PermissionActivityTest {

    @Test
    fun grantedPermissionsOpenTheImageChooser() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } }
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl())
        val page = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (shadowOf(page.mWebView).getJavascriptInterface("vfx_android") as HtmlJsInterface).webEvent("""{"code":"237"}""")

        val ask = shadowOf(page).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, ask.component?.className)
        val asker = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        val request = shadowOf(asker).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        asker.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(asker.isFinishing)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun deniedPermissionsOpenNoChooserAndSaySo() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } }
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl())
        val page = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (shadowOf(page.mWebView).getJavascriptInterface("vfx_android") as HtmlJsInterface).webEvent("""{"code":"237"}""")
        val asker = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val request = shadowOf(asker).lastRequestedPermission
        asker.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(asker.isFinishing)
        val started = generateSequence { shadowOf(page).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue(started.toString(), Intent.ACTION_GET_CONTENT !in started)
        assertEquals(page.getString(cn.com.torrovo.R.string.please_give_us_settings), ShadowToast.getTextOfLatestToast())
    }
}
