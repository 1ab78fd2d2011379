/*
 * Builds the lazy list for a site search screen from one snapshot of search state. A header item
 * comes first, then an optional spinner and error item, then one row per result of the current
 * search type, keyed by per-type key objects, and finally a pagination item and a bottom spacer.
 * Row click handlers are small callable objects that capture the controller, the item and the
 * site.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraUser
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchType
import dormevo.iwara.model.SearchUiState
import dormevo.iwara.model.VideoSummary

internal class SiteSearchLazyContent(
    private val searchState: SearchUiState,
    private val site: IwaraSite,
    private val query: MutableState<String>,
    private val controller: IwaraAppController,
    private val feed: FeedUiState,
    private val playlistTargetId: MutableState<String?>,
) : (LazyListScope) -> Unit {
    /**
     * Items appear in the order they are added here, so the header always stays first and the
     * spacer last.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            with(
                SiteSearchItemContent(
                    site = site,
                    query = query,
                    searchState = searchState,
                    controller = controller,
                    feed = feed,
                ),
            ) { Content() }
        }
        // Loading and error are checked independently, so the spinner and the error item can both
        // show at once.
        if (searchState.loading) {
            scope.item { CircularProgressIndicator(modifier = Modifier.padding(16.dp)) }
        }
        searchState.error?.let { error ->
            scope.item { with(SiteSearchErrorContent(error)) { Content() } }
        }
        // Only the result list matching the current type is rendered, and any other type adds no
        // rows at all.
        when (searchState.type) {
            SearchType.Videos -> scope.items(
                items = searchState.videoResults,
                key = SiteSearchVideoKey,
            ) { video ->
                VideoRow(
                    video = video,
                    onClick = SiteSearchVideoOpen(controller, video, site),
                    onAuthorClick = SiteSearchVideoProfile(controller, video, site),
                    onAddToPlaylist = SiteSearchVideoPlaylist(video, playlistTargetId),
                )
            }
            SearchType.Images -> scope.items(
                items = searchState.imageResults,
                key = SiteSearchImageKey,
            ) { image ->
                ImageRow(
                    image = image,
                    onClick = SiteSearchImageOpen(controller, image, site),
                    onAuthorClick = SiteSearchImageProfile(controller, image, site),
                )
            }
            SearchType.Users -> scope.items(
                items = searchState.userResults,
                key = SiteSearchUserKey,
            ) { user ->
                UserRow(user = user, onOpen = SiteSearchUserProfile(controller, user, site))
            }
            else -> Unit
        }
        // Added unconditionally, so pagination follows the results even when the result list is
        // empty or still loading.
        scope.item { with(SiteSearchPaginationContent(searchState, controller, site)) { Content() } }
        scope.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
