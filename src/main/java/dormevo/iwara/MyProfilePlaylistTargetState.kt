/*
 * Factory for the playlist target holder, which starts with no id selected.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MyProfilePlaylistTargetState : Function0<MutableState<String?>> {
  override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
