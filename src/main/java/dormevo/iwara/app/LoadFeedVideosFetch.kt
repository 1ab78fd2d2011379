/*
 * Adapts a video-feed request into a function of a repository, so it can be handed to a call that
 * supplies the repository.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.PagedResult
import dormevo.iwara.model.VideoSummary

internal class LoadFeedVideosFetch(
    private val sort: FeedSort,
    private val controller: IwaraAppController,
    private val tag: String?,
    private val page: Int,
) : (IwaraRepository) -> PagedResult<VideoSummary> {
    /**
     * Reads the session when this runs, not when the object is built.
     */
    override fun invoke(repository: IwaraRepository): PagedResult<VideoSummary> = repository.fetchVideos(
        sort = sort,
        session = controller._state.value.session,
        tag = tag,
        page = page,
    )
}
