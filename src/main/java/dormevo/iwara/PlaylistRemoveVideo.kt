/*
 * Removes one video from the shown playlist through the controller. The result callback gets the
 * same detail, so it can choose which page to reload.
 */
package dormevo.iwara

import android.content.Context
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.PlaylistDetail

internal class PlaylistRemoveVideo(
    private val controller: IwaraAppController,
    private val detail: PlaylistDetail,
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        controller.removeVideoFromPlaylist(
            detail.playlist.id,
            videoId,
            PlaylistRemoveVideoResult(detail, controller, context),
        )
    }
}
