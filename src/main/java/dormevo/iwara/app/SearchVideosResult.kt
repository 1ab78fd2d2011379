/*
 * Runs a video search for a query and page on a site with the controller's current session, and
 * returns any exception as a failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.VideoSummary

suspend fun IwaraAppController.searchVideosResult(
    site: IwaraSite,
    query: String,
    page: Int,
): Result<PagedResult<VideoSummary>> = runCatching {
    repository.withSite(site) { searchVideos(query, _state.value.session, page) }
}
