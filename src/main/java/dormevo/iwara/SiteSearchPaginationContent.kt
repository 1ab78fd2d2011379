/*
 * Renders the search pagination bar. Choosing a page reruns the stored search query and type for
 * that page on the same site, ignoring any unsubmitted edit in the text field.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchUiState

internal class SiteSearchPaginationContent(
    private val searchState: SearchUiState,
    private val controller: IwaraAppController,
    private val site: IwaraSite,
) {

    @Composable
    fun LazyItemScope.Content() {
        PaginationBar(searchState.page, searchState.count, searchState.limit, { page ->
            controller.search(searchState.query, searchState.type, page, site)
        })
    }
}
