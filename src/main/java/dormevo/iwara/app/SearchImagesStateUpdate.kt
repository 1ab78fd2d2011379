package dormevo.iwara.app

import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.SearchUiState

/**
 * Applies an image page: empties videos and users so results from another search type never
 * linger, and ends loading.
 */
internal class SearchImagesStateUpdate(
    private val site: IwaraSite,
    private val paged: PagedResult<ImageSummary>,
) : (SearchUiState) -> SearchUiState {
    override fun invoke(state: SearchUiState): SearchUiState =
        state.copy(
            activeSite = site,
            loading = false,
            videos = emptyList(),
            images = paged.items,
            users = emptyList(),
            page = paged.page,
            count = paged.count,
            limit = paged.limit,
        )
}
