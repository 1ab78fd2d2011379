/*
 * State update that ignores the current search state and returns the preset nextSearch.
 */
package dormevo.iwara.app

import dormevo.iwara.model.SearchUiState

class OpenSearchStateUpdate(
    private val nextSearch: SearchUiState,
) : (SearchUiState) -> SearchUiState {
    override fun invoke(it: SearchUiState): SearchUiState =
        nextSearch
}
