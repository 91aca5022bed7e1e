package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The crash reporter's client, which the login tags with the user it saves. */
object UserTracker {
    @JvmStatic
    fun getClient(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
