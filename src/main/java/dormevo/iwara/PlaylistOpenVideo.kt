/*
 * Passes a tapped video id to the controller, which opens that video.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class PlaylistOpenVideo(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(videoId: String) = controller.openVideo(videoId)
}
