/*
 * Holds one image search request, a query and a page, and runs it against whatever repository it
 * is given.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.PagedResult

internal class SearchImagesLookup(
    private val query: String,
    private val controller: IwaraAppController,
    private val page: Int,
) : (IwaraRepository) -> PagedResult<ImageSummary> {
    /**
     * The session is read from controller state when the lookup is invoked, not when it is
     * constructed, so a session change made in between is used.
     */
    override fun invoke(repository: IwaraRepository): PagedResult<ImageSummary> =
        repository.searchImages(query, controller._state.value.session, page)
}
