/*
 * Fills a lazy list with user search results: invoked on a LazyListScope, it adds one UserRow per
 * user, keyed by id, then a single PaginationBar item at the end. Opening a row and changing pages
 * go through IwaraAppController.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyListScope

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

internal class UserResultsContent(
    private val state: AppUiState,
    private val controller: IwaraAppController,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        // The result list is read once and shared by the key and item lambdas.
        val userResults = state.search.userResults
        items(
            count = userResults.size,
            key = { index -> userResults[index].id },
        ) { index ->
            val user = userResults[index]
            UserRow(
                user = user,
                onOpen = { controller.openProfile(user.username) },
            )
        }
        item {
            // The pager shows even when the result list is empty.
            PaginationBar(
                page = state.search.page,
                count = state.search.count,
                limit = state.search.limit,
                onPageSelected = { page -> controller.search(state.search.query, state.search.type, page) },
            )
        }
    }
}
