/*
 * Loads an image's comments for a site, capturing any exception in the returned Result rather than
 * throwing it.
 */
package dormevo.iwara.app

import dormevo.iwara.model.CommentItem
import dormevo.iwara.model.IwaraSite

internal fun loadImageCommentsResult(
    controller: IwaraAppController,
    site: IwaraSite,
    imageId: String,
): Result<List<CommentItem>> = runCatching {
    controller.repository.withSite(site, LoadImageCommentsFetch(imageId, controller))
}
