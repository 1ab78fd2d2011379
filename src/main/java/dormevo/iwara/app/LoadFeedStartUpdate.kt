/*
 * Maps a feed state to the start of a load: loading is set, any previous error cleared, and the
 * requested site, sort, content type, tag and page recorded.
 */
package dormevo.iwara.app

import dormevo.iwara.model.ContentType
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

class LoadFeedStartUpdate(
    private val site: IwaraSite,
    private val sort: FeedSort,
    private val contentType: ContentType,
    private val page: Int,
    private val tag: String?,
) : (FeedUiState) -> FeedUiState {
    override fun invoke(feed: FeedUiState): FeedUiState {
        // Fields not named here keep their previous values; a null tag clears selectedTag.
        return feed.copy(
            loading = true,
            error = null,
            site = site,
            sort = sort,
            contentType = contentType,
            selectedTag = tag,
            page = page,
        )
    }
}
