package dormevo.iwara

import androidx.compose.runtime.MutableState

/**
 * Writes the chosen id into Compose state so that readers of it recompose.
 */
internal class ProfilePlaylistTargetSetter(
    private val profilePlaylistTargetIdDelegate: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(id: String) {
        profilePlaylistTargetIdDelegate.value = id
    }
}
