/*
 * Draws one video row of a lazy list, picked by index, with three actions wired to callbacks.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.VideoSummary

internal class ProfileBodyVideoItem(
    private val items: List<VideoSummary>,
    private val onOpenVideo: (VideoSummary) -> Unit,
    private val onOpenProfile: (VideoSummary) -> Unit,
    private val onAddToPlaylist: (VideoSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Each action gets the same captured summary, so the row click, the author click and the
        // add-to-playlist action all act on this one video.
        VideoRow(
            video = item,
            onClick = { onOpenVideo(item) },
            onAuthorClick = { onOpenProfile(item) },
            onAddToPlaylist = { onAddToPlaylist(item) },
        )
    }
}
