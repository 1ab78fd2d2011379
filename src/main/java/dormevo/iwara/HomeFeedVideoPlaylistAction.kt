/*
 * Turns an id-taking callback into a no-argument one fixed to this video's id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal class HomeFeedVideoPlaylistAction(
    private val onAddToPlaylist: (String) -> Unit,
    private val video: VideoSummary
) : () -> Unit {
    override fun invoke() {
        onAddToPlaylist(video.id)
    }
}
