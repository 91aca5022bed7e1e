/*
 * Holds video player settings with defaults and turns the chosen PlayerType into a player
 * instance.
 */
package unnamed

import android.content.Context

data class DefaultPlayerConfig(
    val title:String = "",
    val path:String = "",
    val renderType:Int = 0,
    val player: PlayerType = PlayerType.PLAYER_TYPE_EXO_PLAYER,
    val fileType:MediaFileType = MediaFileType.URL,
    val looping: Boolean = false,
    val screenMode: Int = 0,
    val volumeSupport: Boolean = true,
    val brightnessSupport: Boolean = true,
    val seekSupport: Boolean = true,
){
    /**
     * Only player is read here; each call builds a new player for the given context.
     */
    fun createPlayer(context: Context):VideoPlayer{
         return when(player){
            PlayerType.PLAYER_TYPE_ANDROID -> AndroidVideoPlayer(context)
            PlayerType.PLAYER_TYPE_EXO_PLAYER -> ExoVideoView(context)
        }
    }
}
