/*
 * Draws one playlist row of a lazy list, picked by index from the given list.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.PlaylistSummary

internal class ProfileBodyPlaylistItem(
    private val items: List<PlaylistSummary>,
    private val onOpenPlaylist: (PlaylistSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The item is captured, so a click reports this row's own playlist.
        PlaylistRow(item = item, onClick = { onOpenPlaylist(item) })
    }
}
