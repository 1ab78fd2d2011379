/*
 * Feed state update that keeps every other field and replaces only the site with the given one.
 */
package dormevo.iwara.app

import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

class OpenSiteFeedUpdate(
    private val site: IwaraSite,
) : (FeedUiState) -> FeedUiState {
    override fun invoke(it: FeedUiState): FeedUiState =
        it.copy(site = site)
}
