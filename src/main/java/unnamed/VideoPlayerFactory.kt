package unnamed

import android.content.Context
import android.view.SurfaceView
import android.view.View
import cn.com.torrovo.signals.live.history.base.PlayerConfig

/** Makes the view the replay's player draws on, a SurfaceView, for the screen that builds its settings. */
class VideoPlayerFactory(context: Context) : PlayerConfig.RenderViewFactory {
    override fun createRenderView(context: Context): View = SurfaceView(context)
}
