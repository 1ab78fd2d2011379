/*
 * Writes a finished user search into search state. It stores the site and the page, count and
 * limit of the result, and empties the video and image lists so that only user results remain.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.IwaraUser
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.SearchUiState

internal class SearchUsersStateUpdate(
    private val site: IwaraSite,
    private val paged: PagedResult<IwaraUser>,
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
            imageResults = emptyList(),
            userResults = paged.items,
            page = paged.page,
            count = paged.count,
            limit = paged.limit,
        )
}
