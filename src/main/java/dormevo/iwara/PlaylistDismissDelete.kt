/*
 * Dismiss action of the delete dialog, which only hides it and deletes nothing.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

internal class PlaylistDismissDelete(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
