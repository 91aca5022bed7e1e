package unnamed

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.credentials.R

abstract class bX0 {
    companion object {
        /**
         * Puts the display info of the request, with the icon of its credential type, into the
         * data bundle of the request.
         *
         * @param request the request object containing the display info
         * @param context the context to help find the drawable assets for display
         */
        fun a(request: Mc0, context: Context): Bundle {
            val resultData: Bundle = request.b()
            val displayInfoBundle = request.c().a()
            // Only an Nd0 request gets the passkey icon. Every other request type gets the generic
            // sign-in icon.
            displayInfoBundle.putParcelable(
                "androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON",
                Icon.createWithResource(context,
                    when (request) {
                        is Nd0 -> R.drawable.ic_passkey
                        else -> R.drawable.ic_other_sign_in
                    }
                )
            )
            // The display info goes back nested under its own key, inside the bundle taken from
            // request.b().
            resultData.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfoBundle)
            return resultData
        }
    }
}
