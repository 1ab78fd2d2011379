@file:OptIn(ExperimentalMaterial3Api::class)

package dormevo.iwara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchType

/** Search on the site the search was opened from (state.activeSearchSite). */
@Composable
fun SearchScreen(state: AppUiState, controller: IwaraAppController) {
    val site = state.activeSearchSite
    val searchState = if (site == IwaraSite.Ai) state.aiSearch else state.search
    val feed = if (site == IwaraSite.Ai) state.aiFeed else state.feed
    val query = remember { mutableStateOf(searchState.query) }
    val playlistTargetId = remember { SearchPlaylistTargetIdState() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_search)) },
                navigationIcon = {
                    IconButton(onClick = { controller.back() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            content = SiteSearchLazyContent(searchState, site, query, controller, feed, playlistTargetId),
        )
    }
    playlistTargetId.value?.let { videoId ->
        AddToPlaylistDialog(controller, videoId, onDismiss = SearchPlaylistTargetIdReset(playlistTargetId))
    }
}

/** Query field, one chip per search type (a tap searches that type), search and refresh buttons */
@Composable
fun SearchControlCard(
    site: IwaraSite,
    query: String,
    onQueryChange: (String) -> Unit,
    type: SearchType,
    onTypeSelected: (SearchType) -> Unit,
    onSearch: () -> Unit,
    onRefresh: () -> Unit,
) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                label = { Text(stringResource(R.string.label_search_query)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                modifier = Modifier.fillMaxWidth(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
                SearchType.entries.forEach { entry ->
                    FilterChip(selected = entry == type, onClick = { onTypeSelected(entry) }, label = { Text(stringResource(entry.labelRes)) })
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = onSearch, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.action_search_execute)) }
                IconButton(onClick = onRefresh) { IwaraIcon(IwaraIcons.Restart, stringResource(R.string.action_refresh)) }
            }
        }
    }
}
