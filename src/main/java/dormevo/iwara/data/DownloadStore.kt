package dormevo.iwara.data

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import dormevo.iwara.R
import dormevo.iwara.model.DownloadListItem
import dormevo.iwara.model.DownloadStatus
import dormevo.iwara.model.VideoDetail
import dormevo.iwara.model.VideoVariant
import dormevo.iwara.variantDisplayLabel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Downloads run in Android's DownloadManager; the store keeps one record per download (with the URL,
 * for retry) in SharedPreferences as JSON, so the list survives a restart. Status, progress and the
 * local file are read back from DownloadManager on every list().
 */
class DownloadStore(private val context: Context) {
    private val manager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** A recorded download: the item as it was queued (status read later) and its URL. */
    private class Record(val item: DownloadListItem, val url: String?) {
        val downloadId get() = item.downloadId
    }

    /** Hands the variant's URL to DownloadManager and records the item; throws when the variant has no URL. */
    @Synchronized
    fun enqueue(detail: VideoDetail, variant: VideoVariant): DownloadListItem {
        val url = variant.url?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException(context.getString(R.string.message_download_not_ready))
        val fileName = "${detail.summary.id}_${variant.name}.mp4".replace(Regex("[^A-Za-z0-9._-]"), "_")
        val record = start(url, detail.summary.id, detail.summary.title, detail.summary.thumbnailUrl, variantDisplayLabel(context, variant), fileName)
        save(listOf(record) + records())
        return items(listOf(record)).first()
    }

    /** Every recorded download, newest first, with status and progress read from DownloadManager. */
    @Synchronized
    fun list(): List<DownloadListItem> = items(records().sortedByDescending { it.item.createdAtMs })

    @Synchronized
    fun delete(downloadId: Long) {
        manager.remove(downloadId)
        save(records().filterNot { it.downloadId == downloadId })
    }

    /** Queues the record's URL again as a new download that takes the old record's place. */
    @Synchronized
    fun retry(downloadId: Long): DownloadListItem {
        val all = records()
        val old = all.firstOrNull { it.downloadId == downloadId }
        val url = old?.url?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException(context.getString(R.string.error_download_retry_unavailable))
        manager.remove(downloadId)
        val record = start(url, old.item.videoId, old.item.title, old.item.thumbnailUrl, old.item.qualityLabel, old.item.fileName)
        save(listOf(record) + all.filterNot { it.downloadId == downloadId })
        return items(listOf(record)).first()
    }

    private fun start(url: String, videoId: String, title: String, thumbnailUrl: String?, qualityLabel: String, fileName: String): Record {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setDescription(qualityLabel)
            .setMimeType("video/mp4")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, fileName)
        val id = manager.enqueue(request)
        val item = DownloadListItem(id, videoId, title, thumbnailUrl, qualityLabel, fileName, System.currentTimeMillis(), DownloadStatus.Unknown, null, null)
        return Record(item, url)
    }

    /** Joins the records with what DownloadManager reports; a download it no longer knows is Interrupted. */
    private fun items(records: List<Record>): List<DownloadListItem> {
        class Row(val status: DownloadStatus, val progress: Int?, val localUri: String?)
        val rows = HashMap<Long, Row>()
        if (records.isNotEmpty()) {
            val query = DownloadManager.Query().setFilterById(*records.map { it.downloadId }.toLongArray())
            manager.query(query)?.use { c ->
                val idCol = c.getColumnIndex(DownloadManager.COLUMN_ID)
                val statusCol = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val soFarCol = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalCol = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val uriCol = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                while (c.moveToNext()) {
                    val status = when (c.getInt(statusCol)) {
                        DownloadManager.STATUS_PENDING -> DownloadStatus.Pending
                        DownloadManager.STATUS_RUNNING -> DownloadStatus.Running
                        DownloadManager.STATUS_PAUSED -> DownloadStatus.Paused
                        DownloadManager.STATUS_SUCCESSFUL -> DownloadStatus.Successful
                        DownloadManager.STATUS_FAILED -> DownloadStatus.Failed
                        else -> DownloadStatus.Unknown
                    }
                    val total = if (totalCol >= 0) c.getLong(totalCol) else 0L
                    val soFar = if (soFarCol >= 0) c.getLong(soFarCol) else 0L
                    val progress = if (total > 0L) (soFar * 100 / total).toInt().coerceIn(0, 100) else null
                    val localUri = if (status == DownloadStatus.Successful && uriCol >= 0) c.getString(uriCol) else null
                    rows[c.getLong(idCol)] = Row(status, progress, localUri)
                }
            }
        }
        return records.map { r ->
            val row = rows[r.downloadId]
            r.item.copy(status = row?.status ?: DownloadStatus.Interrupted, progressPercent = row?.progress, localUri = row?.localUri)
        }
    }

    private fun records(): List<Record> {
        val array = runCatching { JSONArray(prefs.getString(KEY, "[]")) }.getOrElse { JSONArray() }
        return (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            val item = DownloadListItem(
                downloadId = o.getLong("downloadId"),
                videoId = o.optString("videoId"),
                title = o.optString("title"),
                thumbnailUrl = o.optNullable("thumbnailUrl"),
                qualityLabel = o.optString("qualityLabel"),
                fileName = o.optString("fileName"),
                createdAtMs = o.optLong("createdAtMs"),
                status = DownloadStatus.Unknown,
                progressPercent = null,
                localUri = null,
            )
            Record(item, o.optNullable("url"))
        }
    }

    private fun save(records: List<Record>) {
        val array = JSONArray()
        records.forEach { r ->
            array.put(
                JSONObject()
                    .put("downloadId", r.item.downloadId)
                    .put("videoId", r.item.videoId)
                    .put("title", r.item.title)
                    .put("thumbnailUrl", r.item.thumbnailUrl ?: JSONObject.NULL)
                    .put("qualityLabel", r.item.qualityLabel)
                    .put("fileName", r.item.fileName)
                    .put("createdAtMs", r.item.createdAtMs)
                    .put("url", r.url ?: JSONObject.NULL),
            )
        }
        prefs.edit().putString(KEY, array.toString()).commit()
    }

    private fun JSONObject.optNullable(name: String): String? =
        if (isNull(name)) null else optString(name).takeIf { it.isNotEmpty() }

    private companion object {
        const val PREFS = "downloads"
        const val KEY = "records"
    }
}
