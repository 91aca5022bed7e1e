package cn.com.torrovo.signals.live.history.base

import android.content.Context
import android.view.SurfaceView
import android.view.View

/**
 * The replay player's settings, made with [Builder]. VideoPlayer reads [looping] directly.
 */
class PlayerConfig private constructor(
    @JvmField val looping: Boolean,
    @JvmField val mute: Boolean,
    @JvmField val screenScaleType: Int,
    @JvmField val renderViewFactory: RenderViewFactory?
) {

    /** Makes the view the video is drawn on. */
    fun interface RenderViewFactory {
        fun createRenderView(context: Context): View
    }

    fun isLooping(): Boolean = looping

    fun isMute(): Boolean = mute

    fun getScreenScaleType(): Int = screenScaleType

    /** The factory set on the builder, else one that draws on a SurfaceView. */
    fun getRenderViewFactory(context: Context): RenderViewFactory =
        renderViewFactory ?: RenderViewFactory { SurfaceView(it) }

    class Builder {
        private var looping = false
        private var mute = false
        private var screenScaleType = SCREEN_SCALE_DEFAULT
        private var renderViewFactory: RenderViewFactory? = null

        fun setLooping(looping: Boolean) = apply { this.looping = looping }

        fun setMute(mute: Boolean) = apply { this.mute = mute }

        fun setScreenScaleType(type: Int) = apply { this.screenScaleType = type }

        fun setRenderViewFactory(factory: RenderViewFactory?) = apply { this.renderViewFactory = factory }

        fun build() = PlayerConfig(looping, mute, screenScaleType, renderViewFactory)
    }

    companion object {
        /** Fits the video inside the view, keeping its ratio. */
        const val SCREEN_SCALE_DEFAULT = 0
    }
}
