/*
 * Page-change callback that reloads the same playlist, using the id held in detail, at the
 * requested page.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.PlaylistDetail

internal class PlaylistPageChange(
    private val controller: IwaraAppController,
    private val detail: PlaylistDetail,
) : (Int) -> Unit {
    override fun invoke(page: Int) = controller.openPlaylist(detail.playlist.id, page)
}
