/*
 * Writes a finished image search into search state. It stores the site and the page, count and
 * limit of the result, and empties the video and user lists so that only image results remain.
 */
package dormevo.iwara.app

import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.SearchUiState

internal class SearchImagesStateUpdate(
    private val site: IwaraSite,
    private val paged: PagedResult<ImageSummary>,
) : (SearchUiState) -> SearchUiState {
    /**
     * Setting loading to false ends the loading state that SearchStateReset sets, and query, type
     * and error are kept unchanged.
     */
    override fun invoke(state: SearchUiState): SearchUiState =
        state.copy(
            site = site,
            loading = false,
            videoResults = emptyList(),
            imageResults = paged.items,
            userResults = emptyList(),
            page = paged.page,
            count = paged.count,
            limit = paged.limit,
        )
}
