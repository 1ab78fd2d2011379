/*
 * Click handler that only raises a shared MutableState flag; the flag is read wherever the dialog
 * is composed.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState

/**
 * Only opens the confirmation dialog; nothing is deleted until it is confirmed.
 */
internal class PlaylistDeleteClick(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = true
    }
}
