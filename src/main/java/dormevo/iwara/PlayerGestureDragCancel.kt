/*
 * Closes a cancelled drag without seeking: it notifies the current interaction callback, clears
 * the shared gesture mode and hides the feedback by passing null.
 */
package dormevo.iwara

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

internal class PlayerGestureDragCancel(
    private val mode: Ref.ObjectRef<PlayerGestureMode?>,
    private val interactionCallback: State<() -> Unit>,
    private val feedbackCallback: State<(PlayerGestureFeedback?) -> Unit>
) : Function0<Unit> {
    override fun invoke() {
        interactionCallback.value()
        // With the mode cleared, the next drag chooses its mode afresh.
        mode.element = null
        feedbackCallback.value(null)
    }
}
