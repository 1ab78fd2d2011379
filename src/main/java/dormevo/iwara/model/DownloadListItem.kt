/*
 * Immutable row for one download: numeric download id, video details, status, nullable progress
 * and local URI.
 */
package dormevo.iwara.model

data class DownloadListItem(
    val downloadId: Long,
    val videoId: String,
    val title: String,
    val thumbnailUrl: String?,
    val qualityLabel: String,
    val fileName: String,
    val createdAtMs: Long,
    val status: DownloadStatus,
    val progressPercent: Int?,
    val localUri: String?,
)
