/*
 * Draws the playlist row at an index; a click asks the controller to open that playlist on the
 * current site.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.PlaylistSummary

internal class MyProfilePlaylistItemContent(
  private val items: List<PlaylistSummary>,
  private val controller: IwaraAppController,
  private val state: AppUiState,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // Throws if index is outside items, so the list must be sized from this same list.
    val item = items[index]
    PlaylistRow(
      item = item,
      onClick = { controller.openPlaylist(playlistId = item.id, site = state.profile.site) },
    )
  }
}
