/*
 * Loads one video's detail for a site through an OpenVideoDetailLookup, and returns any thrown
 * exception as a failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.VideoDetail

suspend fun IwaraAppController.openVideoDetailResult(
    site: IwaraSite,
    videoId: String,
): Result<VideoDetail> = runCatching {
    repository.withSite(site, OpenVideoDetailLookup(videoId, this))
}
