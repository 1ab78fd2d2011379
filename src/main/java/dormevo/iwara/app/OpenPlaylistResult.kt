/*
 * Fetches one page of a playlist on the given site by passing OpenPlaylistPageLookup to withSite.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PlaylistDetail

class OpenPlaylistResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val playlistId: String,
    private val page: Int,
) {
    suspend operator fun invoke(): Result<PlaylistDetail> =
        runCatching { controller.repository.withSite(site, OpenPlaylistPageLookup(playlistId, controller, page)) }
}
