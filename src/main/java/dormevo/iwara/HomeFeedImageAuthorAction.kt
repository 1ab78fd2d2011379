/*
 * Binds an image and site into a no-argument callback that, when invoked, asks the controller to
 * open the image author's profile.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite

internal class HomeFeedImageAuthorAction(
    private val controller: IwaraAppController,
    private val image: ImageSummary,
    private val site: IwaraSite
) : () -> Unit {
    override fun invoke() {
        controller.openProfile(image.authorUsername, site = site)
    }
}
