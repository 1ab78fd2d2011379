/*
 * Deletes a playlist on the given site using the session; exceptions become a failed Result
 * instead of propagating.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

fun IwaraAppController.deletePlaylistResult(
    site: IwaraSite,
    playlistId: String,
    session: SessionInfo,
): Result<Unit> = runCatching {
    repository.withSite(site) { deletePlaylist(playlistId, session) }
}
