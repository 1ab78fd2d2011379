/*
 * Creates a titled playlist on the given site, returning its PlaylistSummary, or any thrown
 * exception, as a Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PlaylistSummary
import dormevo.iwara.model.SessionInfo

fun IwaraAppController.createPlaylistResult(
    site: IwaraSite,
    title: String,
    session: SessionInfo,
): Result<PlaylistSummary> = runCatching {
    repository.withSite(site) { createPlaylist(title, session) }
}
