/*
 * Drives the downloads list end to end. It queues two downloads from the player and sets their
 * outcomes on Robolectric's shadow DownloadManager. It then checks the status labels, opening,
 * retry and delete, and confirms that a deletion still holds after the activity is relaunched.
 */
package dormevo.iwara

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import dormevo.iwara.model.IwaraSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DownloadsTest : AppTestSupport() {
    /**
     * Fetches the shadow again on each use, so it always wraps the current system service.
     */
    private val manager get() = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    private val preview get() = str(R.string.quality_preview)

    private fun openDownloads() {
        text(str(R.string.bottom_my)).performClick()
        text(str(R.string.action_download_list)).performClick()
    }


    @Test
    fun downloadsAreListedOpenedRetriedAndDeleted() {
        launchSignedIn()
        text("晚风中的舞步").performClick()
        download("540")
        download(preview)
        // Maps each quality label to its DownloadManager id; getValue throws if a label was not
        // recorded.
        val ids = controller.downloads.list().associate { it.qualityLabel to it.downloadId }
        shadowOf(manager.getRequest(ids.getValue("540"))).status = DownloadManager.STATUS_SUCCESSFUL
        // 50 of 200 bytes gives the 25% the list shows after the failed label.
        shadowOf(manager.getRequest(ids.getValue(preview))).apply { status = DownloadManager.STATUS_FAILED; totalSize = 200; bytesSoFar = 50 }
        // Leaves the player so the downloads list can be reached through the My tab.
        described(str(R.string.action_back)).performClick()
        openDownloads()
        text("540")
        text(preview)
        text(str(R.string.label_download_status_success))
        val failed = str(R.string.label_download_status_failed) + " 25%"
        text(failed)

        text(str(R.string.action_open_download)).performClick()
        // The open action starts a VIEW intent, which Robolectric records as the next started
        // activity.
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.data.toString().endsWith("/tv-v01_540.mp4"))

        // Retry replaces the failed row, so waiting for the failed label to disappear shows the
        // retry has run.
        text(str(R.string.action_retry_download)).performClick()
        gone(failed)
        // The old request is removed, and the new record's request fetches preview.mp4 from the
        // server again.
        assertNull(manager.getRequest(ids.getValue(preview)))
        val retried = controller.downloads.list().first { it.qualityLabel == preview }.downloadId
        assertEquals(server.baseUrl(IwaraSite.Tv) + "/files/video/tv-v01/preview.mp4", shadowOf(manager.getRequest(retried)).uri.toString())

        // Newest first: the retried preview, then 540.
        compose.onAllNodesWithText(str(R.string.action_delete_download))[1].performClick()
        // Waits for the deleted 540 row to disappear.
        gone("540")
        // Relaunching the activity checks that the deletion still holds after a restart.
        launch()
        waitForText(str(R.string.bottom_home))
        openDownloads()
        text(preview)
        assertTrue(compose.onAllNodesWithText("540").fetchSemanticsNodes().isEmpty())
        // Deleting the row also removed its DownloadManager request.
        assertNull(manager.getRequest(ids.getValue("540")))
    }
}
