/*
 * Binds one video to a profile callback; invoking it passes its author's username, not its id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal class OpenVideoProfileAction(
    private val onOpenProfile: (String) -> Unit,
    private val video: VideoSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenProfile(video.authorUsername)
    }
}
