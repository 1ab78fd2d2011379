/*
 * Immutable feed state covering site, sort, content type, separate video and image lists, paging
 * (page 0, limit 24 by default), categories and an optional selected tag.
 */
package dormevo.iwara.model

data class FeedUiState(
    val site: IwaraSite = IwaraSite.Tv,
    val loading: Boolean = false,
    val sort: FeedSort = FeedSort.Trending,
    val contentType: ContentType = ContentType.Videos,
    val videos: List<VideoSummary> = emptyList(),
    val images: List<ImageSummary> = emptyList(),
    val page: Int = 0,
    val count: Int = 0,
    val limit: Int = 24,
    val error: String? = null,
    val categories: List<String> = emptyList(),
    val selectedTag: String? = null,
)
