/*
 * DisposableEffect result that detaches one Player.Listener from its ExoPlayer when the effect is
 * disposed.
 */
package dormevo.iwara

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerListenerRemoval(
    private val player: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
