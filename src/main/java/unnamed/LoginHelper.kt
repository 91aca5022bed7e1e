package unnamed

import android.content.Intent
import com.facebook.CallbackManager

/**
 * Holds the Facebook callback manager of one login screen; the screen hands it every activity
 * result so a finished Facebook login reaches its callback.
 */
class LoginHelper private constructor() {

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun create(): LoginHelper = LoginHelper()
    }
}
