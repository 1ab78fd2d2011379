/*
 * Shows one image post from state.imageViewer: a top bar with the title and a back button, then a
 * loading bar and an error line. Once detail has loaded, the post's content is added to the list
 * through ImageViewerLazyContent. ImageDetailHeader renders a post's title, author link, stats and
 * description. ImagePreviewCard renders one image asset with its position in the set.
 */
package dormevo.iwara

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.ImageAsset
import dormevo.iwara.model.ImageDetail

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageViewerScreen(state: AppUiState, controller: IwaraAppController) {
    val viewer = state.imageViewer
    val detail = viewer.detail
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(detail?.summary?.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { IconButton(onClick = { controller.back() }, content = backIcon) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            if (viewer.loading) item(content = readerLoadingBar)
            viewer.error?.let { error ->
                item { Text(error, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            }
            // Nothing is added here until detail is non-null. The object returned is invoked with
            // this LazyListScope, which adds its items after the loading bar and error line.
            if (detail != null) ImageViewerLazyContent(detail, state, controller)(this)
        }
    }
}

@Composable
fun ImageDetailHeader(detail: ImageDetail, controller: IwaraAppController, state: AppUiState) {
    val summary = detail.summary
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(summary.title, style = MaterialTheme.typography.titleLarge)
        Text(
            summary.authorName,
            Modifier.clickable { controller.openProfile(summary.authorUsername, site = state.imageViewer.site) },
            color = MaterialTheme.colorScheme.primary,
        )
        Text(stringResource(R.string.label_views_likes, summary.views, summary.likes), style = MaterialTheme.typography.bodySmall)
        // Shown only when the description is present and not blank.
        detail.description?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
    }
}

@Composable
fun ImagePreviewCard(asset: ImageAsset, index: Int, count: Int) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing)) {
        // Loads the original URL, not a thumbnail. The 200 dp minimum gives the grey placeholder a
        // visible height before the image arrives.
        AsyncThumbnail(asset.originalUrl, asset.name, Modifier.fillMaxWidth().heightIn(min = 200.dp))
        Text(
            stringResource(R.string.label_image_page_indicator, index + 1, count),
            Modifier.padding(AppMetrics.CompactSpacing),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
