/*
 * Adapts an image-feed request into a function of a repository, so it can be handed to a call that
 * supplies the repository.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.PagedResult

internal class LoadFeedImagesFetch(
    private val sort: FeedSort,
    private val controller: IwaraAppController,
    private val tag: String?,
    private val page: Int,
) : (IwaraRepository) -> PagedResult<ImageSummary> {
    /**
     * Reads the session when this runs, not when the object is built.
     */
    override fun invoke(repository: IwaraRepository): PagedResult<ImageSummary> = repository.fetchImages(
        sort = sort,
        session = controller._state.value.session,
        tag = tag,
        page = page,
    )
}
