/*
 * Binds an image and site into a no-argument callback that, when invoked, asks the controller to
 * open that image by its id.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite

internal class HomeFeedImageOpenAction(
    private val controller: IwaraAppController,
    private val image: ImageSummary,
    private val site: IwaraSite
) : () -> Unit {
    override fun invoke() {
        controller.openImage(image.id, site)
    }
}
