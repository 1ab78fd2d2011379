/*
 * Shows the download list from AppUiState: a top bar with back and refresh, then a loading bar, an
 * error line, an empty notice, and one card per download. Each card turns the DownloadStatus into
 * a label and appends the progress percent when there is one. Its buttons depend on the status;
 * retry, delete, back and refresh go straight to the controller. Opening a finished file is
 * handled here by openDownload. It starts a viewer app and falls back to DownloadManager's content
 * URI when a file URI is refused.
 */
package dormevo.iwara

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.FileUriExposedException
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.DownloadListItem
import dormevo.iwara.model.DownloadStatus

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadsScreen(state: AppUiState, controller: IwaraAppController) {
    val downloads = state.downloads
    val items = downloads.items
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_downloads)) },
                navigationIcon = {
                    IconButton(onClick = { controller.back() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = { controller.refreshDownloads() }) {
                        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.action_refresh_downloads))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing),
        ) {
            // The loading bar, error line and rows are independent checks, so during a refresh the
            // old rows stay visible under the bar.
            if (downloads.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            downloads.error?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
            // The empty notice waits for loading to end, so an empty list in the middle of a
            // refresh shows only the bar.
            if (items.isEmpty() && !downloads.loading) item { Text(stringResource(R.string.label_downloads_empty)) }
            // Rows are keyed by downloadId, which has to be unique in the list because LazyColumn
            // rejects duplicate keys. Every row gets the same null content type.
            items(
                items.size,
                key = DownloadsKeyAt({ (it as DownloadListItem).downloadId }, items),
                contentType = DownloadsContentTypeAt(DownloadsNullContentType, items),
            ) { i -> DownloadRow(items[i], controller) }
        }
    }
}

@Composable
private fun DownloadRow(item: DownloadListItem, controller: IwaraAppController) {
    val context = LocalContext.current
    val status = stringResource(
        when (item.status) {
            DownloadStatus.Pending -> R.string.label_download_status_pending
            DownloadStatus.Running -> R.string.label_download_status_running
            DownloadStatus.Paused -> R.string.label_download_status_paused
            DownloadStatus.Successful -> R.string.label_download_status_success
            DownloadStatus.Failed -> R.string.label_download_status_failed
            DownloadStatus.Interrupted -> R.string.label_download_status_interrupted
            DownloadStatus.Unknown -> R.string.label_download_status_unknown
        },
    )
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleMedium)
            Text(item.qualityLabel, style = MaterialTheme.typography.bodySmall)
            Text(item.fileName, style = MaterialTheme.typography.bodySmall)
            // With progressPercent 42 this reads as the status label followed by " 42%". A null
            // percent shows the label alone.
            Text(item.progressPercent?.let { "$status $it%" } ?: status, style = MaterialTheme.typography.bodyMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
                val localUri = item.localUri
                // Open appears only for a finished download that has a known local URI.
                if (item.status == DownloadStatus.Successful && localUri != null) {
                    TextButton(onClick = { openDownload(context, item.downloadId, localUri) }) {
                        Text(stringResource(R.string.action_open_download))
                    }
                }
                // Retry is offered only for Failed and Interrupted downloads. Delete, below, is
                // shown for every status.
                if (item.status == DownloadStatus.Failed || item.status == DownloadStatus.Interrupted) {
                    TextButton(onClick = { controller.retryDownload(item.downloadId) }) {
                        Text(stringResource(R.string.action_retry_download))
                    }
                }
                TextButton(onClick = { controller.deleteDownload(item.downloadId) }) {
                    Text(stringResource(R.string.action_delete_download))
                }
            }
        }
    }
}

private fun openDownload(context: Context, downloadId: Long, localUri: String) {
    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content URI that it has no
    // permission of its own for.
    fun view(uri: Uri) = context.startActivity(
        Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
    )
    try {
        try {
            view(Uri.parse(localUri))
        } catch (e: FileUriExposedException) {
            // Android refuses to hand a file:// URI to another app; DownloadManager's content URI can be granted.
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A null URI from DownloadManager is turned into ActivityNotFoundException, so it ends
            // at the same toast as having no viewer app.
            view(manager.getUriForDownloadedFile(downloadId) ?: throw ActivityNotFoundException())
        }
    } catch (e: ActivityNotFoundException) {
        // Reached when no app handles either the file URI or the content URI, or when
        // DownloadManager has no URI for this id.
        Toast.makeText(context, "没有可以打开此视频的应用", Toast.LENGTH_SHORT).show()
    }
}
