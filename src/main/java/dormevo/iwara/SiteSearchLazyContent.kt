package dormevo.iwara

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchType
import dormevo.iwara.model.SearchUiState

/**
 * Fills a lazy list with the search screen. Item order is fixed: input, optional spinner and
 * error, result rows for the active type, then trailer and bottom spacer.
 */
internal class SiteSearchLazyContent(
    private val searchState: SearchUiState,
    private val site: IwaraSite,
    private val queryDelegate: MutableState<String>,
    private val controller: IwaraAppController,
    private val feed: FeedUiState,
    private val playlistTargetIdDelegate: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The input is always the first item, so it stays in the list while loading, on error and
        // with no results.
        scope.item {
            SiteSearchInputItem(
                site = site,
                queryDelegate = queryDelegate,
                searchState = searchState,
                controller = controller,
                feed = feed,
            )
        }
        // Loading and error are checked separately, so both the spinner and the message can show
        // at once.
        if (searchState.loading) {
            scope.item { CircularProgressIndicator(modifier = Modifier.padding(16.dp)) }
        }
        searchState.error?.let { error ->
            scope.item { Text(error, color = MaterialTheme.colorScheme.error) }
        }
        // Only the list for the current type is rendered. Any other type adds no rows but keeps
        // the input and trailer.
        when (searchState.type) {
            SearchType.Videos -> scope.items(
                items = searchState.videoResults,
                key = VideoKey,
            ) { video ->
                VideoRow(
                    video = video,
                    onOpen = VideoRowOpenAction(controller, video, site),
                    onAuthorOpen = VideoRowSecondaryAction(controller, video, site),
                    onOpenPlaylist = VideoRowPlaylistAction(video, playlistTargetIdDelegate),
                )
            }
            SearchType.Images -> scope.items(
                items = searchState.imageResults,
                key = ImageKey,
            ) { image ->
                ImageRow(
                    image = image,
                    onOpen = ImageRowOpenAction(controller, image, site),
                    onAuthorOpen = ImageRowSecondaryAction(controller, image, site),
                )
            }
            SearchType.Users -> scope.items(
                items = searchState.userResults,
                key = UserKey,
            ) { user ->
                UserRow(user = user, onOpen = UserRowAction(controller, user, site))
            }
            else -> Unit
        }
        // The trailer comes after the rows, so it sits below the last result.
        scope.item { SiteSearchTrailer(searchState, controller, site) }
        scope.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
