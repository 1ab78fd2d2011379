/*
 * Repository function that fetches one page of a playlist's detail using the controller's current
 * session.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.PlaylistDetail

class OpenPlaylistPageLookup(
    private val playlistId: String,
    private val controller: IwaraAppController,
    private val page: Int,
) : (IwaraRepository) -> PlaylistDetail {
    override fun invoke(repository: IwaraRepository): PlaylistDetail =
        repository.fetchPlaylistDetail(playlistId, controller._state.value.session, page)
}
