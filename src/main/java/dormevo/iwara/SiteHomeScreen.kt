package dormevo.iwara

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.IwaraSite

/** Home feed of one site (Tv for the Feed route, Ai for the Ai route), with the bottom navigation. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SiteHomeScreen(state: AppUiState, controller: IwaraAppController, site: IwaraSite) {
    val feed = if (site == IwaraSite.Ai) state.aiFeed else state.feed
    val playlistTargetIdState = remember(site) { SiteHomePlaylistTargetIdState() }
    val lastCompletedPage = remember(site) { LastCompletedFeedPageState() }
    val listState = remember(site) { LazyListState() }
    // Once a newly requested page has finished loading, the list goes back to its top.
    LaunchedEffect(feed.page, feed.loading) {
        if (!feed.loading && feed.page != lastCompletedPage.value) {
            listState.scrollToItem(0)
            lastCompletedPage.value = feed.page
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (site == IwaraSite.Ai) R.string.title_ai else R.string.app_name)) },
                actions = {
                    IconButton(onClick = LoadFeedAction(controller, if (site == IwaraSite.Ai) state.copy(feed = state.aiFeed) else state)) {
                        IwaraIcon(IwaraIcons.Restart, stringResource(R.string.action_refresh))
                    }
                },
            )
        },
        bottomBar = {
            NavigationBar {
                NavigationBarItem(
                    selected = site == IwaraSite.Tv,
                    onClick = SiteHomeScreenOpenFeed(controller),
                    icon = { Icon(Icons.Filled.Home, null) },
                    label = { Text(stringResource(R.string.bottom_home)) },
                )
                NavigationBarItem(
                    selected = site == IwaraSite.Ai,
                    onClick = SiteHomeScreenOpenAi(controller),
                    icon = { Icon(Icons.Filled.AutoAwesome, null) },
                    label = { Text(stringResource(R.string.bottom_ai)) },
                )
                NavigationBarItem(
                    selected = false,
                    onClick = SiteHomeScreenOwnProfile(controller, site),
                    icon = { Icon(Icons.Filled.Person, null) },
                    label = { Text(stringResource(R.string.bottom_my)) },
                )
            }
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), state = listState) {
            item(content = siteTopSpacer)
            if (feed.loading) item(content = siteLoadingBar)
            SiteHomeScreenItems(feed, site, controller, playlistTargetIdState)(this)
            // A second bar beside the pagination bar, where a page change was asked for.
            if (feed.loading && (feed.videos.isNotEmpty() || feed.images.isNotEmpty())) item(content = siteLoadingMoreBar)
        }
    }
    playlistTargetIdState.value?.let { videoId ->
        AddToPlaylistDialog(controller, videoId, onDismiss = ClearPlaylistTargetAction(playlistTargetIdState))
    }
}
