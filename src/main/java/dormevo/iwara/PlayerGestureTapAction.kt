/*
 * Forwards a tap to the tap callback, ignoring the position; the State is read on each tap, so the
 * latest callback runs.
 */
package dormevo.iwara

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

internal class PlayerGestureTapAction(
    private val tapCallback: State<() -> Unit>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        tapCallback.value()
    }
}
