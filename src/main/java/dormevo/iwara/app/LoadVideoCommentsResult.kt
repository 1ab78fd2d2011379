/*
 * Fetches the comments of one video on the given site through the repository's withSite call.
 */
package dormevo.iwara.app

import dormevo.iwara.model.CommentItem
import dormevo.iwara.model.IwaraSite

class LoadVideoCommentsResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val resolvedVideoId: String,
) {
    /**
     * Any exception from the fetch becomes a failed Result.
     */
    suspend operator fun invoke(): Result<List<CommentItem>> =
        runCatching { controller.repository.withSite(site, LoadVideoCommentsFetch(resolvedVideoId, controller)) }
}
