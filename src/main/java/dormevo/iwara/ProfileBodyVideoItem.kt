package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.VideoSummary

private class ProfileBodyVideoItem(
    private val items: List<VideoSummary>,
    private val onOpenVideo: (VideoSummary) -> Unit,
    private val onOpenProfile: (VideoSummary) -> Unit,
    private val onAddToPlaylist: (VideoSummary) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Each callback captures this row's item, so every action reports the video shown at this
        // index.
        val item = items[index]
        VideoRow(
            video = item,
            onClick = { onOpenVideo(item) },
            onRequestProfile = { onOpenProfile(item) },
            onAddToPlaylist = { onAddToPlaylist(item) },
        )
    }
}
