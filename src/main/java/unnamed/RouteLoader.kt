package unnamed

import android.content.Context
import com.quavalor.hrouter.annotation.Route

/**
 * Loads the route entries of the classes annotated with [Route]. The annotation is kept only in
 * source, so the table is what was declared at build time; no class of this app carries it, so
 * the app's table has no entries and every url falls to the fallback.
 */
object RouteLoader {
    fun load(context: Context): List<RouteMeta> = emptyList()
}
