/*
 * App Startup initializer with no dependencies, so it needs no other initializer to run first;
 * create delegates to initFirebase.
 */
package cn.com.torrovo.common.utils.initializer

import android.content.Context
import androidx.startup.Initializer
import java.util.Collections

class FirebaseInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initFirebase(context)
    }

    fun initFirebase(context: Context) {
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return Collections.emptyList()
    }
}
