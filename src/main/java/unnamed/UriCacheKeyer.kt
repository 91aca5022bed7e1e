/*
 * Builds string cache keys from URIs. android.resource URIs get a suffix computed from the
 * resources configuration reached through the options; other URIs use only their string form.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

class UriCacheKeyer : Hu1<Uri> {
    override fun a(
        data: Uri,
        options: lw2,
    ): String = data.uriKey(options)

    private fun Uri.uriKey(options: lw2): String =
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$this-${n.l(options.g().resources.configuration)}"
        } else {
            "$this"
        }
}
