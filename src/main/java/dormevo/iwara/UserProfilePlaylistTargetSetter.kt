/*
 * Callback that stores the chosen playlist id into the shared target state.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

internal class UserProfilePlaylistTargetSetter(
  private val playlistTargetId: MutableState<String?>,
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    playlistTargetId.value = it
  }
}
