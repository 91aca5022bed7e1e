package unnamed

import android.util.Log

/** A debug line under [tag] in the device log. */
fun logD(tag: String, message: String) {
    Log.d(tag, message)
}
