/*
 * Deletes a download by id, capturing any thrown exception in the Result.
 */
package dormevo.iwara.app

fun IwaraAppController.deleteDownloadResult(downloadId: Long): Result<Unit> = runCatching {
    downloads.delete(downloadId)
}
