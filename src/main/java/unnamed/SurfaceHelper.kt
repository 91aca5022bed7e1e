package unnamed

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

/** Hands a SurfaceView's surface to a player once it exists. */
object SurfaceHelper {

    /** Calls [onReady] now if the surface is already there, and each time it is created again. */
    @JvmStatic
    fun bindSurface(view: SurfaceView, onReady: (Surface) -> Unit) {
        val holder = view.holder
        if (holder.surface?.isValid == true) onReady(holder.surface)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = onReady(holder.surface)
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
    }
}
