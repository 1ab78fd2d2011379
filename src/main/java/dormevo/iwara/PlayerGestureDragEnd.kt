/*
 * Finishes a drag: if it was a seek, the last computed seek target is applied to the player, then
 * the same reset as a cancel runs.
 */
package dormevo.iwara

import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

internal class PlayerGestureDragEnd(
    private val mode: Ref.ObjectRef<PlayerGestureMode?>,
    private val duration: Ref.LongRef,
    private val player: ExoPlayer,
    private val seekTarget: Ref.LongRef,
    private val interactionCallback: State<() -> Unit>,
    private val feedbackCallback: State<(PlayerGestureFeedback?) -> Unit>
) : Function0<Unit> {
    override fun invoke() {
        // This is skipped when the duration is zero, because no seek target was computed then.
        // Brightness and volume were already applied during the drag.
        if (mode.element == PlayerGestureMode.Seek && duration.element > 0L) {
            player.seekTo(seekTarget.element)
        }
        interactionCallback.value()
        mode.element = null
        feedbackCallback.value(null)
    }
}
