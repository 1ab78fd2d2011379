/*
 * A no-argument callback that, when invoked, asks the controller to open the captured video's id
 * on the captured site.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.VideoSummary

internal class HomeFeedOpenVideoAction(
    private val controller: IwaraAppController,
    private val video: VideoSummary,
    private val site: IwaraSite,
) : () -> Unit {
    override fun invoke() {
        controller.openVideo(video.id, site)
    }
}
