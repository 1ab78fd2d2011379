/*
 * Retries download id and returns any exception as a failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.DownloadListItem

suspend fun IwaraAppController.retryDownloadResult(id: Long): Result<DownloadListItem> =
    runCatching { downloads.retry(id) }
