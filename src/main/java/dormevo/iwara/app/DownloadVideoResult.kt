/*
 * Enqueues a download of the chosen video variant, returning the new list item or the caught
 * exception as a Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.DownloadListItem
import dormevo.iwara.model.VideoDetail
import dormevo.iwara.model.VideoVariant

fun IwaraAppController.downloadVideoResult(
    detail: VideoDetail,
    variant: VideoVariant,
): Result<DownloadListItem> = runCatching {
    downloads.enqueue(detail, variant)
}
