/*
 * Binds one video to a playlist callback; invoking it passes only that video's id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal class AddVideoToPlaylistAction(
    private val onAddToPlaylist: (String) -> Unit,
    private val video: VideoSummary,
) : () -> Unit {
    override fun invoke() {
        onAddToPlaylist(video.id)
    }
}
