/*
 * Click handler that opens the video author's profile, passing the site to the controller as a
 * named argument.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.VideoSummary

internal class SiteSearchVideoProfile(
    private val controller: IwaraAppController,
    private val video: VideoSummary,
    private val site: IwaraSite,
) : () -> Unit {

    override fun invoke() {
        controller.openProfile(video.authorUsername, site = site)
    }
}
