/*
 * Wraps a fetched image page as a function from one FeedUiState to the next, so a finished load
 * can be applied to the feed.
 */
package dormevo.iwara.app

import dormevo.iwara.model.ContentType
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult

internal class LoadFeedImagesFeedUpdate(
    private val paged: PagedResult<ImageSummary>,
    private val site: IwaraSite,
    private val sort: FeedSort,
    private val contentType: ContentType,
    private val tag: String?,
) : (FeedUiState) -> FeedUiState {
    /**
     * Ends loading and clears any earlier error; fields not named here, such as videos, keep their
     * prior values.
     */
    override fun invoke(feed: FeedUiState) = feed.copy(
        site = site,
        images = paged.items,
        page = paged.page,
        count = paged.count,
        limit = paged.limit,
        loading = false,
        error = null,
        sort = sort,
        contentType = contentType,
        selectedTag = tag,
    )
}
