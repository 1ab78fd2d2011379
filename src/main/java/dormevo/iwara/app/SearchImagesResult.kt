/*
 * Runs one page of image search on a given site by passing SearchImagesLookup to the repository's
 * withSite.
 */
package dormevo.iwara.app

import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PagedResult

internal class SearchImagesResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val query: String,
    private val page: Int,
) {
    /**
     * Exceptions thrown inside come back as a failed Result instead of propagating.
     */
    suspend operator fun invoke(): Result<PagedResult<ImageSummary>> =
        runCatching {
            controller.repository.withSite(
                site,
                SearchImagesLookup(query, controller, page),
            )
        }
}
