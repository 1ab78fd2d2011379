/*
 * Maps a feed state to its failed form, stopping loading and setting the error and site; copy
 * keeps every other field.
 */
package dormevo.iwara.app

import dormevo.iwara.R
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

class FeedFailureUpdate(
    private val site: IwaraSite,
    private val throwable: Throwable,
    private val controller: IwaraAppController,
) : (FeedUiState) -> FeedUiState {
    override fun invoke(feed: FeedUiState): FeedUiState {
        return feed.copy(
            loading = false,
            error = throwable.message ?: controller.appContext.getString(R.string.error_load_feed),
            site = site,
        )
    }
}
