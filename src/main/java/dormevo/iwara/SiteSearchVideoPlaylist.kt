/*
 * Click handler that stores the video's id as the playlist target, overwriting any earlier value
 * in the shared state.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import dormevo.iwara.model.VideoSummary

internal class SiteSearchVideoPlaylist(
    private val video: VideoSummary,
    private val playlistTargetId: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        playlistTargetId.value = video.id
    }
}
