/*
 * Callable that clears the shared profile playlist target by writing null into the Compose state
 * it was given.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

internal class ClearProfilePlaylistTargetAction(
    private val profilePlaylistTargetId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        profilePlaylistTargetId.value = null
    }
}
