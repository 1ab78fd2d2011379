/*
 * Tap handler that flips control visibility through toggleControls, passing the nonce state as
 * well; the tap offset is ignored.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class TogglePlayerControlsOnTap(
    private val controlsVisible: MutableState<Boolean>,
    private val controlsNonce: MutableState<Int>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        toggleControls(controlsVisible, controlsNonce)
    }
}
