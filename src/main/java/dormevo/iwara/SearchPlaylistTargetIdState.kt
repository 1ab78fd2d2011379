/*
 * Each call creates a separate Compose state, starting at null, for the search playlist target.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchPlaylistTargetIdState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
