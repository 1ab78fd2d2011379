/*
 * Binds one playlist to an open callback; invoking it passes only that playlist's id.
 */
package dormevo.iwara

import dormevo.iwara.model.PlaylistSummary

internal class OpenPlaylistAction(
    private val onOpenPlaylist: (String) -> Unit,
    private val playlist: PlaylistSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenPlaylist(playlist.id)
    }
}
