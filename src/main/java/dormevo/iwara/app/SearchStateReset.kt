/*
 * Prepares search state for a new request. It records the site, query, type and page, sets loading
 * and clears any earlier error.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchType
import dormevo.iwara.model.SearchUiState

internal class SearchStateReset(
    private val site: IwaraSite,
    private val query: String,
    private val type: SearchType,
    private val page: Int,
) : (SearchUiState) -> SearchUiState {
    /**
     * The old result lists, count and limit stay in place until one of the result updates replaces
     * them.
     */
    override fun invoke(state: SearchUiState): SearchUiState =
        state.copy(
            site = site,
            query = query,
            type = type,
            loading = true,
            page = page,
            error = null,
        )
}
