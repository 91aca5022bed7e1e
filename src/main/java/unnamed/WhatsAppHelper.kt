package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Opens WhatsApp (a chat with a number, or the app), or its store page when it is missing. */
object WhatsAppHelper {

    private const val PACKAGE = "com.whatsapp"

    fun isWhatsAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun openWhatsApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(PACKAGE) ?: return goToDownload(context)
        context.startActivity(intent)
    }

    /** A chat with [number] (digits only, country code first), [text] typed in. */
    fun openChat(context: Context, number: String, text: String) {
        val uri = Uri.parse("https://wa.me/${number.filter { it.isDigit() }}?text=${Uri.encode(text)}")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(PACKAGE))
    }

    fun goToDownload(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PACKAGE"))
        if (intent.resolveActivity(context.packageManager) == null) {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$PACKAGE")
        }
        context.startActivity(intent)
    }
}
