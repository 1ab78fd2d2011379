/*
 * Fills a lazy list with image search results: invoked on a LazyListScope, it adds one ImageRow
 * per result, keyed by id, then a single PaginationBar item at the end. Row and author clicks and
 * page changes are passed to IwaraAppController.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyListScope

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

internal class ImageResultsContent(
    private val state: AppUiState,
    private val controller: IwaraAppController,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        // The result list is read once and shared by the key and item lambdas.
        val imageResults = state.search.imageResults
        items(
            count = imageResults.size,
            key = { index -> imageResults[index].id },
        ) { index ->
            val media = imageResults[index]
            ImageRow(
                image = media,
                onClick = { controller.openImage(media.id) },
                onAuthorClick = { controller.openProfile(media.authorUsername) },
            )
        }
        item {
            // A new page reruns the current query and type.
            PaginationBar(
                page = state.search.page,
                count = state.search.count,
                limit = state.search.limit,
                onPageSelected = { page -> controller.search(state.search.query, state.search.type, page) },
            )
        }
    }
}
