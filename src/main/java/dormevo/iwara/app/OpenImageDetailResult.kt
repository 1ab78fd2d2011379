/*
 * Fetches an image's detail on the given site by passing OpenImageDetailLookup to withSite, and
 * returns failures as a failed Result instead of throwing.
 */
package dormevo.iwara.app

import dormevo.iwara.model.ImageDetail
import dormevo.iwara.model.IwaraSite

class OpenImageDetailResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val imageId: String,
) {
    suspend operator fun invoke(): Result<ImageDetail> =
        runCatching { controller.repository.withSite(site, OpenImageDetailLookup(imageId, controller)) }
}
