/*
 * Stores the given id in the shared profile playlist target state;
 * ClearProfilePlaylistTargetAction sets that same state back to null.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

internal class ProfilePlaylistTargetSetter(
    private val profilePlaylistTargetId: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(id: String) {
        profilePlaylistTargetId.value = id
    }
}
