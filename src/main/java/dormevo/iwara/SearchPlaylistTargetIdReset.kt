package dormevo.iwara

import androidx.compose.runtime.MutableState

// Clears the playlist target chosen in the search screen.
internal class SearchPlaylistTargetIdReset(
    private val searchPlaylistTargetIdState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Writing null notifies Compose readers, so observers recompose with no target.
        searchPlaylistTargetIdState.value = null
    }
}
