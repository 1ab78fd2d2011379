/*
 * Binds a video and site into a no-argument callback that, when invoked, asks the controller to
 * open the video author's profile.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.VideoSummary

internal class HomeFeedVideoAuthorAction(
    private val controller: IwaraAppController,
    private val video: VideoSummary,
    private val site: IwaraSite
) : () -> Unit {
    override fun invoke() {
        controller.openProfile(video.authorUsername, site = site)
    }
}
