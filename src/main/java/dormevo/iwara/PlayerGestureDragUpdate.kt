/*
 * Handles each drag movement. It adds the delta to running totals and fixes a gesture mode once
 * per drag from those totals, then maps the total movement onto a seek position, the window
 * brightness or the music volume. Each result is reported as an icon and label through the current
 * feedback callback. All state lives in Ref cells shared with the start, end and cancel handlers;
 * start must run first so the baselines are set, and end applies a pending seek.
 */
package dormevo.iwara

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Brightness6
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

internal class PlayerGestureDragUpdate(
    private val totalDx: Ref.FloatRef,
    private val totalDy: Ref.FloatRef,
    private val mode: Ref.ObjectRef<PlayerGestureMode?>,
    private val startX: Ref.FloatRef,
    private val pointerInputScope: PointerInputScope,
    private val duration: Ref.LongRef,
    private val seekTarget: Ref.LongRef,
    private val startPosition: Ref.LongRef,
    private val context: Context,
    private val startBrightness: Ref.FloatRef,
    private val activity: Activity?,
    private val startVolume: Ref.FloatRef,
    private val audioManager: AudioManager,
    private val feedbackCallback: State<(PlayerGestureFeedback?) -> Unit>
) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Totals count from the drag start, so each update recomputes from the baselines instead
        // of stepping from the last value.
        totalDx.element += dragAmount.x
        totalDy.element += dragAmount.y
        // Horizontal drags seek; vertical drags adjust brightness on the left half, volume on the right half.
        if (mode.element == null) {
            // The mode is fixed by the first update. A tie or a larger horizontal total means
            // seek; otherwise the side comes from where the drag began, not where it is now.
            mode.element = if (Math.abs(totalDx.element) >= Math.abs(totalDy.element)) {
                PlayerGestureMode.Seek
            } else if (startX.element < pointerInputScope.size.width / 2f) {
                PlayerGestureMode.Brightness
            } else {
                PlayerGestureMode.Volume
            }
        }
        when (mode.element) {
            PlayerGestureMode.Seek -> {
                // With a zero duration, a seek drag changes nothing and shows no feedback.
                if (duration.element > 0L) {
                    val width: Float =
                        Math.max(pointerInputScope.size.width, 1).toFloat()
                    val dx: Float = totalDx.element / width
                    // A full-width drag spans the whole duration. With width 1000, duration 60000
                    // ms and totalDx 250, dx is 0.25 and the target is 15000 ms past the start
                    // position, clamped to 0..60000. The player seeks only on drag end.
                    seekTarget.element = (startPosition.element + (duration.element.toFloat() * dx).toLong()).coerceIn(
                        0L,
                        duration.element
                    )
                    val text: String = context.getString(
                        R.string.label_player_seek_to,
                        formatDuration(seekTarget.element)
                    )
                    feedbackCallback.value(
                        PlayerGestureFeedback(
                            icon = Icons.Filled.PlayArrow,
                            label = text
                        )
                    )
                }
            }
            PlayerGestureMode.Brightness -> {
                val height: Float =
                    Math.max(pointerInputScope.size.height, 1).toFloat()
                // Dragging up (negative y) raises the value. Start 0.5, height 800 and totalDy
                // -400 give 1.0. The result never goes below 0.05.
                val value: Float =
                    (startBrightness.element - totalDy.element / height).coerceIn(
                        0.05f,
                        1f
                    )
                // Brightness is applied on every update, unlike seeking.
                activity?.let { setWindowBrightness(activity = it, fraction = value) }
                val text: String = context.getString(
                    R.string.label_player_brightness,
                    (value * 100f).toInt()
                )
                feedbackCallback.value(
                    PlayerGestureFeedback(
                        icon = Icons.Filled.Brightness6,
                        label = text
                    )
                )
            }
            PlayerGestureMode.Volume -> {
                val height: Float =
                    Math.max(pointerInputScope.size.height, 1).toFloat()
                val value: Float =
                    (startVolume.element - totalDy.element / height).coerceIn(0f, 1f)
                // Volume is set immediately on each movement.
                setMusicVolumeFraction(audioManager = audioManager, fraction = value)
                // The percent is truncated, so 0.999 shows 99.
                val text: String = context.getString(
                    R.string.label_player_volume,
                    (value * 100f).toInt()
                )
                feedbackCallback.value(
                    PlayerGestureFeedback(
                        icon = Icons.AutoMirrored.Filled.VolumeUp,
                        label = text
                    )
                )
            }
            // The mode is non-null after the assignment above, but this branch keeps the when
            // exhaustive.
            null -> {}
        }
    }
}
