/*
 * Renders the search control card as a lazy list item. Query edits go into the shared state, and
 * search and refresh actions go to the controller.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchUiState

internal class SiteSearchItemContent(
    private val site: IwaraSite,
    private val query: MutableState<String>,
    private val searchState: SearchUiState,
    private val controller: IwaraAppController,
    private val feed: FeedUiState,
) {

    @Composable
    fun LazyItemScope.Content() {
        SearchControlCard(
            site = site,
            query = query.value,
            onQueryChange = remember(query) { { value: String -> query.value = value } },
            type = searchState.type,
            onTypeSelected = { type -> controller.search(query.value, type, 0, site) },
            onSearch = { controller.search(query.value, searchState.type, 0, site) },
            onRefresh = { controller.loadFeed(feed.sort, feed.selectedTag, feed.page, feed.contentType, site) },
        )
    }
}
