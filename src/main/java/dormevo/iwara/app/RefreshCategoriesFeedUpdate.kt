package dormevo.iwara.app

import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

/**
 * Sets the site and categories; every other feed field is kept.
 */
internal class RefreshCategoriesFeedUpdate(
    private val site: IwaraSite,
    private val categories: List<String>,
) : (FeedUiState) -> FeedUiState {
    override fun invoke(feed: FeedUiState): FeedUiState =
        feed.copy(
            site = site,
            categories = categories,
        )
}
