/*
 * Shows the videos of one playlist with paging, plus owner actions to remove videos or delete the
 * playlist. All data comes from state.playlist, published by IwaraAppController, and every action
 * reaches the controller through small action objects built from it and the current detail. The
 * only local state is the delete-dialog flag, raised from the top-bar actions and lowered by the
 * dismiss handler. The back arrow calls closePlaylist, the same call IwaraApp's back handler makes
 * on this route.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistScreen(state: AppUiState, controller: IwaraAppController) {
    val playlist = state.playlist
    val detail = playlist.detail
    val context = LocalContext.current
    // Plain remember, so an open delete dialog is lost if the activity is recreated.
    val showDeleteDialog = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(detail?.playlist?.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = { controller.closePlaylist() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = { if (detail != null) PlaylistTopBarActions(detail.canEdit, showDeleteDialog)(this) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The loading and error rows sit above any loaded videos instead of replacing them.
            if (playlist.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            playlist.error?.let { error ->
                item { Text(error, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            }
            if (detail != null) {
                item { SectionTitle(stringResource(R.string.label_playlist_videos)) }
                // Keys come from VideoIdSelector, and LazyColumn throws if two videos on one page
                // share a key.
                items(detail.videos, key = VideoIdSelector) { video ->
                    Column {
                        VideoRow(
                            video,
                            onClick = { PlaylistOpenVideo(controller)(video.id) },
                            onAuthorClick = { PlaylistOpenProfile(controller)(video.authorUsername) },
                        )
                        // The remove button appears only when canEdit is true; PlaylistRemoveVideo
                        // gets the controller, the current detail and the context.
                        if (detail.canEdit) {
                            TextButton(onClick = { PlaylistRemoveVideo(controller, detail, context)(video.id) }) {
                                Text(stringResource(R.string.action_remove_from_playlist))
                            }
                        }
                    }
                }
                // PaginationBar receives page, count and limit from the detail, and page changes
                // go to PlaylistPageChange, which is built with the same detail.
                item { PaginationBar(detail.page, detail.count, detail.limit, PlaylistPageChange(controller, detail)) }
            }
        }
    }
    // The dialog needs both the raised flag and a loaded detail; if the detail turns null while
    // the dialog is open, the dialog disappears but the flag stays raised.
    if (showDeleteDialog.value && detail != null) {
        AlertDialog(
            onDismissRequest = PlaylistDismissDelete(showDeleteDialog),
            text = { Text(stringResource(R.string.message_delete_playlist_confirm)) },
            confirmButton = {
                TextButton(onClick = PlaylistDeleteConfirm(controller, detail, showDeleteDialog, context)) {
                    Text(stringResource(R.string.action_delete_playlist))
                }
            },
            dismissButton = {
                TextButton(onClick = PlaylistDismissDelete(showDeleteDialog)) { Text(stringResource(R.string.action_back)) }
            },
        )
    }
}
