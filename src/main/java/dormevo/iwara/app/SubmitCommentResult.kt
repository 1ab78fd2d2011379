/*
 * Posts one comment on a given site by handing a PostCommentAction to the repository's withSite
 * and wrapping the outcome in a Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.CommentTargetType
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

internal class SubmitCommentResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val targetType: CommentTargetType,
    private val targetId: String,
    private val normalized: String,
    private val session: SessionInfo,
) {
    /**
     * Success carries Unit, and a thrown exception becomes the failure that SubmitCommentAction
     * reads.
     */
    suspend operator fun invoke(): Result<Unit> =
        runCatching {
            controller.repository.withSite(
                site,
                PostCommentAction(targetType, targetId, normalized, session),
            )
        }
}
