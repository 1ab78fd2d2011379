/*
 * Implements a no-argument callback that resets the shared playlist target holder to null.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

internal class ClearPlaylistTargetAction(
    private val playlistTargetId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        playlistTargetId.value = null
    }
}
