/*
 * Click handler that, when invoked, asks the controller to open the captured image on the captured
 * site.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite

internal class SiteSearchImageOpen(
    private val controller: IwaraAppController,
    private val image: ImageSummary,
    private val site: IwaraSite,
) : () -> Unit {

    override fun invoke() {
        controller.openImage(image.id, site)
    }
}
