/*
 * App Startup initializer with no dependencies; the app events initializer depends on it, so it
 * runs before that one.
 */
package cn.com.torrovo.common.utils.initializer

import android.content.Context
import androidx.startup.Initializer
import java.util.Collections

/**
 * facebook
 */
class FaceBookInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initFacebook(context)
    }

    fun initFacebook(context: Context) {
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return Collections.emptyList()
    }

}
