/*
 * Outcome callback for a playlist delete: a null error means success and closes the playlist,
 * while any message is shown as a short toast.
 */
package dormevo.iwara

import android.content.Context
import android.widget.Toast
import dormevo.iwara.app.IwaraAppController

internal class PlaylistDeleteResult(
    private val controller: IwaraAppController,
    private val context: Context,
) : (String?) -> Unit {
    override fun invoke(error: String?) {
        if (error == null) {
            controller.closePlaylist()
        } else {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }
}
