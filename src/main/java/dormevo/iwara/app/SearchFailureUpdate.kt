package dormevo.iwara.app

import dormevo.iwara.R
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchUiState

internal class SearchFailureUpdate(
    private val site: IwaraSite,
    private val throwable: Throwable,
    private val controller: IwaraAppController,
) : (SearchUiState) -> SearchUiState {
    /**
     * Clears loading and shows the exception's message, or a localized fallback when the message
     * is null.
     */
    override fun invoke(search: SearchUiState): SearchUiState {
        return search.copy(
            site = site,
            loading = false,
            error = throwable.message
                ?: controller.appContext.getString(R.string.error_search_failed),
        )
    }
}
