/*
 * Runs the video-feed fetch for a site and turns any thrown exception into a failed Result instead
 * of letting it propagate.
 */
package dormevo.iwara.app

import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.VideoSummary

internal fun loadFeedVideosResult(
    controller: IwaraAppController,
    site: IwaraSite,
    sort: FeedSort,
    tag: String?,
    page: Int,
): Result<PagedResult<VideoSummary>> = runCatching {
    controller.repository.withSite(site, LoadFeedVideosFetch(sort, controller, tag, page))
}
