/*
 * Adapts an image-comment request into a function of a repository, reading the controller's
 * current session at the moment it runs.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.CommentItem

internal class LoadImageCommentsFetch(
    private val imageId: String,
    private val controller: IwaraAppController,
) : (IwaraRepository) -> List<CommentItem> {
    override fun invoke(repository: IwaraRepository) = repository.fetchImageComments(imageId, controller._state.value.session)
}
