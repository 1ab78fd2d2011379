/*
 * Binds one video to an open callback; invoking it passes that video's id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal class OpenVideoAction(
    private val onOpenVideo: (String) -> Unit,
    private val video: VideoSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenVideo(video.id)
    }
}
