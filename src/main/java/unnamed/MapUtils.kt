package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf as androidBundleOf

/** Bundles for the extras that the login and sign-up screens hand on. */
object MapUtils {
    @JvmStatic
    fun newBundle(): Bundle = Bundle()

    @JvmStatic
    fun createBundle(): Bundle = Bundle()

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidBundleOf(*pairs)

    /** Event parameters from key/text pairs. */
    @JvmStatic
    fun mapOf(vararg pairs: Pair<String, String?>): Map<String, String?> = kotlin.collections.mapOf(*pairs)
}
