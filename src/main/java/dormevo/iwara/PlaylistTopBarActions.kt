/*
 * Builds the playlist screen's top bar actions. It shows a delete icon only when the playlist can
 * be edited, and the icon's click handler gets the dialog state shared with the delete dialog
 * callbacks.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PlaylistTopBarActions(
    private val canEditPlaylist: Boolean,
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (canEditPlaylist) {
            // remember keyed on the state keeps one handler across recompositions and builds a new
            // one only for a different state object.
            IconButton(onClick = remember(showDeleteDialog) { PlaylistDeleteClick(showDeleteDialog) }) {
                Icon(Icons.Outlined.Delete, contentDescription = "Delete")
            }
        }
    }
}
