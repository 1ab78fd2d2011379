/*
 * Confirm action of the playlist delete dialog: it asks the controller to delete the shown
 * playlist and hands over a PlaylistDeleteResult for the outcome.
 */
package dormevo.iwara

import android.content.Context
import androidx.compose.runtime.MutableState
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.PlaylistDetail

internal class PlaylistDeleteConfirm(
    private val controller: IwaraAppController,
    private val detail: PlaylistDetail,
    private val showDeleteDialog: MutableState<Boolean>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The dialog closes before the delete runs, whatever its result.
        showDeleteDialog.value = false
        controller.deletePlaylist(detail.playlist.id, PlaylistDeleteResult(controller, context))
    }
}
