/*
 * Writes a finished video search into search state. It stores the site and the page, count and
 * limit of the result, and empties the image and user lists so that only video results remain.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.SearchUiState
import dormevo.iwara.model.VideoSummary

internal class SearchVideosStateUpdate(
    private val site: IwaraSite,
    private val paged: PagedResult<VideoSummary>,
) : (SearchUiState) -> SearchUiState {
    /**
     * Setting loading to false ends the loading state that SearchStateReset sets, and query, type
     * and error are kept unchanged.
     */
    override fun invoke(state: SearchUiState): SearchUiState =
        state.copy(
            site = site,
            loading = false,
            videoResults = paged.items,
            imageResults = emptyList(),
            userResults = emptyList(),
            page = paged.page,
            count = paged.count,
            limit = paged.limit,
        )
}
