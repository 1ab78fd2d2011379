/*
 * Click handler that opens the image author's profile, passing the site to the controller as a
 * named argument.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite

internal class SiteSearchImageProfile(
    private val controller: IwaraAppController,
    private val image: ImageSummary,
    private val site: IwaraSite,
) : () -> Unit {

    override fun invoke() {
        controller.openProfile(image.authorUsername, site = site)
    }
}
