/*
 * Outcome callback for removing a video: on success it reloads the playlist, and otherwise it
 * shows the error as a toast.
 */
package dormevo.iwara

import android.content.Context
import android.widget.Toast
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.PlaylistDetail

internal class PlaylistRemoveVideoResult(
    private val detail: PlaylistDetail,
    private val controller: IwaraAppController,
    private val context: Context,
) : (String?) -> Unit {
    override fun invoke(error: String?) {
        if (error == null) {
            // If the removed video was the only one on a page past the first, that page is now
            // empty, so this steps back one page. Page 3 with one video reloads page 2, and page 0
            // stays 0.
            val nextPage =
                if (detail.videos.size == 1 && detail.page > 0) detail.page - 1 else detail.page
            controller.openPlaylist(detail.playlist.id, nextPage)
        } else {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }
}
