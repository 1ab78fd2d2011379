/*
 * Fills a lazy column with the site home screen: control card, sort row, optional category row,
 * loading and error lines, feed items, pagination and a bottom gap. Every row reads the same
 * FeedUiState snapshot. Each sort, category or page pick calls controller.loadFeed with the other
 * current filters kept, so one change never drops the rest. Add-to-playlist requests only write an
 * id into the shared playlistTargetIdState.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

/**
 * Implements Function1 so an instance can be passed wherever a LazyListScope builder lambda is
 * expected.
 */
internal class SiteHomeScreenItems(
    private val feed: FeedUiState,
    private val site: IwaraSite,
    private val controller: IwaraAppController,
    private val playlistTargetIdState: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            HomeControlCard(
                contentType = feed.contentType,
                onContentTypeSelected = controller::openFeedContentType,
                onSearch = controller::openSearch
            )
        }
        // Picking a sort restarts at page 0 while keeping the current tag and content type.
        lazyColumn.item {
            FeedSortRow(
                selectedSort = feed.sort,
                onSortSelected = { sort ->
                    controller.loadFeed(
                        sort = sort,
                        tag = feed.selectedTag,
                        page = 0,
                        contentType = feed.contentType,
                        site = site
                    )
                }
            )
        }
        // The category row is left out entirely when the feed has no categories, rather than
        // showing an empty row.
        if (feed.categories.isNotEmpty()) {
            lazyColumn.item {
                CategoryRow(
                    selectedTag = feed.selectedTag,
                    categories = feed.categories,
                    onCategorySelected = { tag ->
                        controller.loadFeed(
                            sort = feed.sort,
                            tag = tag,
                            page = 0,
                            contentType = feed.contentType,
                            site = site
                        )
                    }
                )
            }
        }
        if (feed.loading) {
            lazyColumn.item { CircularProgressIndicator() }
        }
        // A non-null error adds one line in the theme's error colour, and loading and error can
        // show together.
        feed.error?.let { error ->
            lazyColumn.item {
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
        lazyColumn.homeFeedItems(
            feed = feed,
            site = site,
            controller = controller,
            onAddToPlaylist = { id -> playlistTargetIdState.value = id }
        )
        // Page selection keeps sort, tag and content type, and passes the chosen page through
        // unchanged.
        lazyColumn.item {
            PaginationBar(
                page = feed.page,
                count = feed.count,
                limit = feed.limit,
                onPageSelected = { page ->
                    controller.loadFeed(
                        sort = feed.sort,
                        tag = feed.selectedTag,
                        page = page,
                        contentType = feed.contentType,
                        site = site
                    )
                }
            )
        }
        lazyColumn.item { Spacer(Modifier.height(24.dp)) }
    }
}
