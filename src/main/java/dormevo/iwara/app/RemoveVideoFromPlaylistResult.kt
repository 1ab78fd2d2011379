/*
 * Removes a video from a playlist on a site and returns any exception as a failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

suspend fun IwaraAppController.removeVideoFromPlaylistResult(
    site: IwaraSite,
    playlistId: String,
    videoId: String,
    session: SessionInfo,
): Result<Unit> =
    runCatching {
        // This uses the session passed in by the caller, not the session stored in the
        // controller's state.
        repository.withSite(site) { removeVideoFromPlaylist(playlistId, videoId, session) }
    }
