/*
 * Wraps one comment post as a function of the repository, so it can be passed to withSite;
 * invoking it forwards the stored fields to postComment.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.CommentTargetType
import dormevo.iwara.model.SessionInfo

internal class PostCommentAction(
    private val targetType: CommentTargetType,
    private val targetId: String,
    private val normalized: String,
    private val session: SessionInfo,
) : (IwaraRepository) -> Unit {
    override fun invoke(repository: IwaraRepository) {
        repository.postComment(targetType, targetId, normalized, session)
    }
}
