/*
 * Runs the image-feed fetch for a site and turns any thrown exception into a failed Result instead
 * of letting it propagate.
 */
package dormevo.iwara.app

import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult

internal fun loadFeedImagesResult(
    controller: IwaraAppController,
    site: IwaraSite,
    sort: FeedSort,
    tag: String?,
    page: Int,
): Result<PagedResult<ImageSummary>> = runCatching {
    controller.repository.withSite(site, LoadFeedImagesFetch(sort, controller, tag, page))
}
