/*
 * DisposableEffect result that releases the ExoPlayer on disposal; a null player makes disposal do
 * nothing.
 */
package dormevo.iwara

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerReleaseEffect(
    private val player: ExoPlayer?,
) : DisposableEffectResult {
    override fun dispose() {
        player?.release()
    }
}
