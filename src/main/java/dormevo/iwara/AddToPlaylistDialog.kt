/*
 * Shows a dialog that loads the user's own playlists once through the controller, lists them, and
 * adds the given video to whichever row is tapped, closing after a successful add. A text field
 * below the list creates a new playlist from the trimmed title and appends it to the shown list
 * without reloading. Load and create failures appear as a red line at the top of the dialog. The
 * result of an add appears only as a toast.
 */
package dormevo.iwara

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.PlaylistSummary

/** Lists my playlists (loaded on first show); a tap adds the video, and a new one can be created here. */
@Composable
fun AddToPlaylistDialog(controller: IwaraAppController, videoId: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Null means the list has not arrived yet. After a load failure it stays null, so neither rows
    // nor the loading label are shown then.
    var playlists by remember { mutableStateOf<List<PlaylistSummary>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var title by remember { mutableStateOf("") }
    // Keyed on Unit, so the load runs once while the dialog stays in composition. A dialog that
    // leaves composition and comes back loads again.
    LaunchedEffect(Unit) {
        controller.loadOwnPlaylists { result ->
            result.onSuccess { playlists = it }.onFailure { error = it.message ?: "加载播放列表失败" }
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.action_add_to_playlist)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                val shown = playlists
                if (shown == null) {
                    if (error == null) Text(stringResource(R.string.label_loading))
                } else {
                    // Caps the list at 240 dp and scrolls inside it, so a long list still leaves
                    // the create field and button visible.
                    Column(Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState())) {
                        shown.forEach { playlist ->
                            key(PlaylistIdSelector(playlist)) {
                                // A null failure means the add succeeded: a fixed confirmation is
                                // toasted and the dialog closes. Otherwise the failure text is
                                // toasted and the dialog stays open for another choice.
                                PlaylistRow(playlist, onClick = {
                                    controller.addVideoToPlaylist(playlist.id, videoId) { failure ->
                                        Toast.makeText(context, failure ?: "已添加到播放列表", Toast.LENGTH_SHORT).show()
                                        if (failure == null) onDismiss()
                                    }
                                })
                            }
                        }
                    }
                }
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    label = { Text(stringResource(R.string.label_new_playlist)) },
                    singleLine = true,
                )
                // Disabled for blank or whitespace-only titles. The trimmed title is what gets
                // sent, so "  Mix " creates "Mix".
                TextButton(
                    enabled = title.isNotBlank(),
                    onClick = {
                        controller.createPlaylist(title.trim()) { result ->
                            result.onSuccess {
                                // Appends to what is shown, or to an empty list if loading failed,
                                // so the new playlist can be tapped at once. Clearing error also
                                // hides an earlier load failure.
                                playlists = playlists.orEmpty() + it
                                title = ""
                                error = null
                            }.onFailure { error = it.message ?: "创建失败" }
                        }
                    },
                ) { Text(stringResource(R.string.action_create_playlist)) }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_back)) } },
    )
}
