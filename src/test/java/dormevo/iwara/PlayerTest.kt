/*
 * Exercises the video player screen: loading detail and comments, the variant ExoPlayer receives,
 * seek and volume drags, the download menu, and a failed load. The PlayerView is an Android view
 * inside the activity window, so the tests find it by walking the decor view. Gestures go through
 * the Compose root at coordinates converted from the view's window position.
 */
package dormevo.iwara

import android.app.DownloadManager
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.SilenceMediaSource
import androidx.media3.ui.PlayerView
import dormevo.iwara.model.IwaraSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PlayerTest : AppTestSupport() {
    /**
     * Depth-first search that returns the first PlayerView in the view tree, or null when there is
     * none.
     */
    private fun find(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /**
     * Reads the view on the main thread via onActivity; v!! throws if no PlayerView is attached.
     */
    private val view: PlayerView get() { var v: PlayerView? = null; scenario!!.onActivity { v = find(it.window.decorView) }; return v!! }

    /**
     * x and y set the start point and dx and dy the total movement, all as fractions of the view's
     * size; during runs while the pointer is still down.
     */
    private fun drag(x: Float, y: Float, dx: Float, dy: Float, during: () -> Unit = {}) {
        val v = view
        val at = IntArray(2).also(v::getLocationInWindow)
        val root = compose.onRoot().fetchSemanticsNode().positionInWindow
        // The start point is in root coordinates: with the view at window x 100, the root at 0,
        // width 1000 and x 0.3, the start x is 400.
        val start = Offset(at[0] - root.x + v.width * x, at[1] - root.y + v.height * y)
        // The movement is split into 10 equal steps, so a dx of 0.25 on a 1000 px view moves 25 px
        // per step.
        compose.onRoot().performTouchInput { down(start); repeat(10) { moveBy(Offset(v.width * dx / 10, v.height * dy / 10)) } }
        during()
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
    }

    private fun openFirstVideo() {
        launchSignedIn()
        text("晚风中的舞步").performClick()
        waitForText("第一个视频：晚风中跳舞。原画质还在处理中。")
        // Waiting for both the description and a comment ensures detail and comments have both
        // loaded.
        waitForText("期待原画质版本。")
    }

    @Test
    fun openingAVideoLoadsDetailCommentsAndPlaysTheReadyVariant() {
        openFirstVideo()
        text("太好看了！")
        // Source is still pending on the server, so the player gets the 540 file.
        val uri = view.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals(server.baseUrl(IwaraSite.Tv) + "/files/video/tv-v01/540.mp4", uri)
        postComment("看了三遍")
        assertTrue(server.comments(IwaraSite.Tv).any { it.targetId == "tv-v01" && it.body == "看了三遍" })
    }

    @Test
    fun dragsSeekOnReleaseAndChangeTheVolume() {
        openFirstVideo()
        // The stand-in's file isn't playable media, so a 60 s silent source gives the player a known duration.
        val player = view.player as ExoPlayer
        // SilenceMediaSource takes microseconds, so 60_000_000 is 60 s, which the player reports
        // as 60_000 ms.
        player.setMediaSource(SilenceMediaSource(60_000_000L))
        player.prepare()
        // Paused, so the position stays where the seek leaves it.
        player.pause()
        waitUntil { player.duration == 60_000L }
        var preview = ""
        drag(0.3f, 0.3f, 0.25f, 0f) {
            // Formatting the label with an empty argument leaves its fixed prefix, which a
            // substring match then finds; while the pointer is still down the position is still 0,
            // so the seek waits for release.
            preview = text(str(R.string.label_player_seek_to, ""), substring = true).fetchSemanticsNode().config[Text].joinToString()
            assertEquals(0L, player.currentPosition)
        }
        // The preview shown during the drag equals the final position formatted by formatDuration.
        assertEquals(preview, str(R.string.label_player_seek_to, formatDuration(player.currentPosition)))
        // A quarter-width drag over a 60 s video must land between 12 and 15 s.
        assertTrue(player.currentPosition in 12_000L..15_000L)

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val before = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // An upward drag of half the height on the right side must raise the STREAM_MUSIC volume.
        drag(0.75f, 0.6f, 0f, -0.5f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before)
    }

    @Test
    fun downloadQueuesTheChosenVariantAndNamesItsQuality() {
        openFirstVideo()
        // The source variant is not ready, so the not-ready toast appears and nothing is queued;
        // the request count of 1 below confirms this.
        download(str(R.string.quality_source), str(R.string.message_download_not_ready))
        download("540")
        val manager = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, manager.requestCount)
        val item = controller.downloads.list().single()
        val uri = shadowOf(manager.getRequest(item.downloadId)).uri.toString()
        assertEquals(server.baseUrl(IwaraSite.Tv) + "/files/video/tv-v01/540.mp4", uri)
    }

    @Test
    fun aFailedLoadShowsTheServerMessageAndTheCommentsError() {
        launchSignedIn()
        // Failing is set before opening the video, so both the detail request and the comments
        // request fail.
        server.failing = true
        text("晚风中的舞步").performClick()
        text("服务器错误")
        text(str(R.string.error_load_comments))
    }
}
