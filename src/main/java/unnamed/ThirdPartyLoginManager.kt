package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenterMain
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference

/**
 * Google and Facebook login of the login screens: the provider's account (id, email, name,
 * picture) is stored as the third-party identity and the presenter's third-party login sends it to
 * the server. Google's result arrives in the screen's onActivityResult (request code 1000).
 */
class ThirdPartyLoginManager private constructor() {

    private var activity: WeakReference<Activity>? = null
    private var fragment: WeakReference<Fragment>? = null
    private var presenter: LoginPwdPresenterMain? = null

    /** Binds the manager to the screen (an activity, or a fragment) that shows the login. */
    fun init(activity: Activity?, fragment: Fragment?, helper: LoginHelper, presenter: LoginPwdPresenterMain?) {
        this.activity = activity?.let { WeakReference(it) }
        this.fragment = fragment?.let { WeakReference(it) }
        this.presenter = presenter
        LoginManager.getInstance().registerCallback(helper.callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = requestFacebookUser(result)
            override fun onCancel() {}
            override fun onError(error: FacebookException) {
                ToastUtils.show(error.message)
            }
        })
    }

    fun attach(activity: Activity?, fragment: Fragment?, helper: LoginHelper, presenter: LoginPwdPresenterMain?) =
        init(activity, fragment, helper, presenter)

    /** Lets go of the login page it signs in for (its screen is gone). */
    fun release() {
        activity = null
        fragment = null
        presenter = null
    }

    private fun host(): Activity? = activity?.get() ?: fragment?.get()?.activity

    fun facebookLogin(helper: LoginHelper) {
        val a = host() ?: return
        LoginManager.getInstance().logIn(a, listOf("public_profile", "email"))
    }

    private fun requestFacebookUser(result: LoginResult) {
        GraphRequest.newMeRequest(result.accessToken) { json, _ ->
            if (json == null) return@newMeRequest
            save(json.optString("id"), json.optString("email"), json.optString("name"), "",
                LoginPlatformTypes.FacebookLoginPlatformType.id)
        }.apply {
            parameters = android.os.Bundle().apply { putString("fields", "id,name,email") }
        }.executeAsync()
    }

    /** Whether Google Play services, which Google login needs, are on this device. */
    fun isGoogleAvailable(): Boolean {
        val context = host() ?: return false
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun isAvailable(): Boolean = isGoogleAvailable()

    fun googleLogin() {
        val context = host() ?: return
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build()
        val intent = GoogleSignIn.getClient(context, options).signInIntent
        val f = fragment?.get()
        @Suppress("DEPRECATION")
        if (f != null) f.startActivityForResult(intent, GOOGLE_REQUEST_CODE)
        else activity?.get()?.startActivityForResult(intent, GOOGLE_REQUEST_CODE)
    }

    fun login() = googleLogin()

    /** Stores the provider's account as the third-party identity and logs in with it. */
    private fun save(id: String?, email: String?, name: String?, picture: String?, type: Int) {
        SpManager.setTelegramAuthorizeData(null)
        SpManager.putString("thirdparty_id", id)
        SpManager.putString("thirdparty_account", email)
        SpManager.putString("thirdparty_nick_name", name)
        SpManager.putString("thirdparty_head_image", picture)
        SpManager.putString("thirdparty_type", type.toString())
        presenter?.thirdLoginTelegramApi("", "")
    }

    companion object {
        const val GOOGLE_REQUEST_CODE = 1000

        @get:JvmName("instanceValue")
        private val instance by lazy { ThirdPartyLoginManager() }

        @JvmStatic
        fun getInstance(): ThirdPartyLoginManager? = instance

        @JvmStatic
        fun current(): ThirdPartyLoginManager? = instance

        @JvmStatic
        fun loginFacebook(helper: LoginHelper) {
            instance.facebookLogin(helper)
        }

        /** Google's sign-in result: a signed-in account logs in; a failed or cancelled one does nothing. */
        @JvmStatic
        fun handleSignInResult(task: Task<GoogleSignInAccount>) {
            val account = try {
                task.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                return
            } ?: return
            instance.save(account.id, account.email, account.displayName, account.photoUrl?.toString() ?: "",
                LoginPlatformTypes.GoogleLoginPlatformType.id)
        }
    }
}
