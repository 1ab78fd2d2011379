/*
 * Immutable search screen state, defaulting to an empty video query on site Tv.
 */
package dormevo.iwara.model

/**
 * Each search type has its own result list; page, count and limit describe paging.
 */
data class SearchUiState(
    val site: IwaraSite = IwaraSite.Tv,
    val query: String = "",
    val type: SearchType = SearchType.Videos,
    val loading: Boolean = false,
    val videoResults: List<VideoSummary> = emptyList(),
    val imageResults: List<ImageSummary> = emptyList(),
    val userResults: List<IwaraUser> = emptyList(),
    val page: Int = 0,
    val count: Int = 0,
    val limit: Int = 32,
    val error: String? = null,
)
