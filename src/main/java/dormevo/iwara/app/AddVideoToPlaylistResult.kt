/*
 * Adds a video to a site's playlist through the repository, returning any thrown exception as a
 * failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

fun IwaraAppController.addVideoToPlaylistResult(
    site: IwaraSite,
    playlistId: String,
    videoId: String,
    session: SessionInfo,
): Result<Unit> = runCatching {
    repository.withSite(site) { addVideoToPlaylist(playlistId, videoId, session) }
}
