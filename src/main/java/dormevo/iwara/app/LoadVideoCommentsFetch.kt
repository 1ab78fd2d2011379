/*
 * Adapts a video-comment request into a function of a repository, reading the controller's current
 * session at the moment it runs.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.CommentItem

internal class LoadVideoCommentsFetch(
    private val videoId: String,
    private val controller: IwaraAppController,
) : (IwaraRepository) -> List<CommentItem> {
    override fun invoke(repository: IwaraRepository) = repository.fetchVideoComments(videoId, controller._state.value.session)
}
