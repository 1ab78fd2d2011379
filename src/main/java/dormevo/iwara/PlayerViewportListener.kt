/*
 * Player listener that keeps the shared overlay state in step with the ExoPlayer through
 * refreshPlayerState and checks the shared scrubbing flag first.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class PlayerViewportListener internal constructor(
    private val isScrubbing: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val playerState: MutableState<PlayerOverlayState>,
    private val stateChangedCallback: State<(PlayerOverlayState) -> Unit>,
) : Player.Listener {
    /**
     * Batched events are ignored while isScrubbing is true; the refresh uses the stored ExoPlayer,
     * not the event's Player argument.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        if (!isScrubbing.value) {
            refreshPlayerState(this.player, playerState, stateChangedCallback)
        }
    }

    /**
     * Size changes refresh even during scrubbing, because this override has no isScrubbing check.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        refreshPlayerState(player, playerState, stateChangedCallback)
    }
}
