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
    @JvmField val renderViewFactory: RenderViewFactory?,
    /** The player the live screen's settings ask for (LiveConfig's playerType: 0, else 1). */
    @JvmField val playerType: Int,
    /** Full screen follows the device's turn (either landscape side) rather than a fixed side. */
    @JvmField val enableOrientation: Boolean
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
        private var playerType = 1
        private var enableOrientation = false

        fun setLooping(looping: Boolean) = apply { this.looping = looping }

        fun setMute(mute: Boolean) = apply { this.mute = mute }

        fun setScreenScaleType(type: Int) = apply { this.screenScaleType = type }

        fun setRenderViewFactory(factory: RenderViewFactory?) = apply { this.renderViewFactory = factory }

        fun setPlayerType(type: Int) = apply { this.playerType = type }

        fun setEnableOrientation(enable: Boolean) = apply { this.enableOrientation = enable }

        /** The factory that makes the player's view, under the name the live screens set it by. */
        fun setPlayerFactory(factory: RenderViewFactory?) = setRenderViewFactory(factory)

        fun build() = PlayerConfig(looping, mute, screenScaleType, renderViewFactory, playerType, enableOrientation)
    }

    companion object {
        /** Fits the video inside the view, keeping its ratio. */
        const val SCREEN_SCALE_DEFAULT = 0
    }
}
