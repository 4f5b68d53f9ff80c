/*
 * Returns the player factory that plays video through Android's own MediaPlayer.
 */
package unnamed

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.PlayerFactory

/**
 * 视频播放器内核：系统 MediaPlayer。
 */
object PlayerFactoryProvider {

    fun create(): PlayerFactory<*> = AndroidMediaPlayerFactory.create()
}
