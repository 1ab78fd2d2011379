/*
 * Reloads the feed with exactly the sort, tag, page and content type the state currently holds,
 * changing none of them.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

internal class LoadFeedAction(
    private val controller: IwaraAppController,
    private val state: AppUiState,
) : () -> Unit {
    override fun invoke() {
        controller.loadFeed(state.feed.sort, state.feed.selectedTag, state.feed.page, state.feed.contentType)
    }
}
