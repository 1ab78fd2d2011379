/*
 * Adapts an own-playlist request into a function of a repository, using the session given at
 * construction, which may be null.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.PlaylistSummary
import dormevo.iwara.model.SessionInfo

internal class LoadOwnPlaylistsFetch(private val session: SessionInfo?) : (IwaraRepository) -> List<PlaylistSummary> {
    override fun invoke(repository: IwaraRepository): List<PlaylistSummary> = repository.fetchOwnPlaylists(session)
}
