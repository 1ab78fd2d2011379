/*
 * Resets the shared drag state when a drag begins and snapshots the baselines that later movement
 * is measured from: the touch x, the player position and duration, the window brightness and the
 * music volume. These Ref cells are read by the update and end handlers.
 */
package dormevo.iwara

import android.app.Activity
import android.media.AudioManager
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

internal class PlayerGestureDragStart(
    private val startX: Ref.FloatRef,
    private val totalDx: Ref.FloatRef,
    private val totalDy: Ref.FloatRef,
    private val startPosition: Ref.LongRef,
    private val player: ExoPlayer,
    private val duration: Ref.LongRef,
    private val startBrightness: Ref.FloatRef,
    private val activity: Activity?,
    private val startVolume: Ref.FloatRef,
    private val audioManager: AudioManager,
    private val mode: Ref.ObjectRef<PlayerGestureMode?>,
    private val seekTarget: Ref.LongRef,
    private val interactionCallback: State<() -> Unit>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        interactionCallback.value()
        startX.element = offset.x
        totalDx.element = 0f
        totalDy.element = 0f
        startPosition.element = player.currentPosition
        // A non-positive duration, for example one not yet known, is stored as 0, which disables
        // seeking for this drag.
        duration.element = player.duration.takeIf { it > 0L } ?: 0L
        // Without an activity, brightness starts at 0.5.
        startBrightness.element = activity?.let { currentWindowBrightness(activity = it) } ?: 0.5f
        startVolume.element = currentMusicVolumeFraction(audioManager)
        // The mode stays null until the first update decides it, and the seek target starts at the
        // snapshot position.
        mode.element = null
        seekTarget.element = startPosition.element
    }
}
