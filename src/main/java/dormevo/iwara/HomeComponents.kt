/*
 * Builds the controls above the home feeds and the rows in them. HomeControlCard, FeedSortRow and
 * CategoryRow only render chips and report the picked content type, sort or tag through callbacks.
 * The caller stores that choice and passes it back as the selected value. homeFeedItems adds rows
 * to a LazyColumn from a FeedUiState, picking its videos or its images by the feed's content type.
 * It wires each row's taps to the controller together with the given site.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package dormevo.iwara

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.IwaraSite

/** Content type toggle and the search button, at the top of both home feeds. */
@Composable
fun HomeControlCard(contentType: ContentType, onContentTypeSelected: (ContentType) -> Unit, onSearch: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing)) {
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The toggle bar takes the free width, so the search button keeps its size at the end
            // of the card.
            ContentTypeToggleBar(contentType, onContentTypeSelected, Modifier.weight(1f))
            HomeControlCardSearchButton(onSearch)
        }
    }
}

@Composable
fun FeedSortRow(selectedSort: FeedSort, onSortSelected: (FeedSort) -> Unit) {
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
        // One chip per FeedSort entry, in declaration order.
        FeedSort.entries.forEach { sort ->
            FilterChip(selected = sort == selectedSort, onClick = { onSortSelected(sort) }, label = { Text(stringResource(sort.labelRes)) })
        }
    }
}

/** "All" (a null tag) first, then each category. */
@Composable
fun CategoryRow(selectedTag: String?, categories: List<String>, onCategorySelected: (String?) -> Unit) {
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing),
    ) {
        // The All chip sends null and is selected only when no tag is. A category chip is selected
        // when its text equals selectedTag.
        FilterChip(selected = selectedTag == null, onClick = { onCategorySelected(null) }, label = { Text(stringResource(R.string.filter_all)) })
        categories.forEach { tag ->
            FilterChip(selected = tag == selectedTag, onClick = { onCategorySelected(tag) }, label = { Text(tag) })
        }
    }
}

/** The feed's rows: its videos or its images, whichever content type it shows, keyed by id. */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.homeFeedItems(feed: FeedUiState, site: IwaraSite, controller: IwaraAppController, onAddToPlaylist: (String) -> Unit) {
    // Only the list matching contentType is shown; the feed's other list is ignored even if it has
    // items.
    when (feed.contentType) {
        ContentType.Videos -> items(
            count = feed.videos.size,
            key = HomeFeedVideoKeyAt(HomeFeedVideoKey as (Any) -> Any, feed.videos),
            contentType = HomeFeedVideoContentTypeAt(HomeFeedVideoNullContentType, feed.videos),
        ) { i ->
            val video = feed.videos[i]
            VideoRow(
                video = video,
                onClick = HomeFeedOpenVideoAction(controller, video, site),
                onAuthorClick = HomeFeedVideoAuthorAction(controller, video, site),
                onAddToPlaylist = HomeFeedVideoPlaylistAction(onAddToPlaylist, video),
            )
        }
        ContentType.Images -> items(
            count = feed.images.size,
            key = HomeFeedImageKeyAt(HomeFeedImageIdSelector as (Any) -> Any, feed.images),
            contentType = HomeFeedImageContentTypeAt(HomeFeedImageNullContentType, feed.images),
        ) { i ->
            val image = feed.images[i]
            ImageRow(
                image = image,
                onClick = HomeFeedImageOpenAction(controller, image, site),
                onAuthorClick = HomeFeedImageAuthorAction(controller, image, site),
            )
        }
    }
}
