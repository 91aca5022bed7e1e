package unnamed

import cn.com.torrovo.signals.live.history.base.PlayerConfig

/**
 * The player settings of the replay screen: the player type it asks for (0, else 1), how the video is scaled, and
 * whether full screen follows the device's turn.
 */
class LiveConfig(
    val playerType: Int = 1,
    val screenScaleType: Int = PlayerConfig.SCREEN_SCALE_DEFAULT,
    val enableOrientation: Boolean = false
)
