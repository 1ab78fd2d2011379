/*
 * Loads own playlists for a site with a caller-supplied session, capturing any exception in the
 * returned Result instead of throwing it.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PlaylistSummary
import dormevo.iwara.model.SessionInfo

internal fun loadOwnPlaylistsResult(
    controller: IwaraAppController,
    site: IwaraSite,
    session: SessionInfo?,
): Result<List<PlaylistSummary>> = runCatching {
    controller.repository.withSite(site, LoadOwnPlaylistsFetch(session))
}
