package unnamed

import android.app.Application

/** The running Application, for code that has no context of its own (view models, helpers). */
class AppContext {
    companion object {
        @JvmStatic
        val application: Application
            get() = AppInfo.getContext()

        @JvmStatic
        fun get(): Application = application

        @JvmStatic
        fun getContext(): Application = application
    }
}
