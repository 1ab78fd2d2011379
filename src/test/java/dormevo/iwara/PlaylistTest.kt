/*
 * Checks playlists end to end: the UI shown after each step, and what the site server stores
 * afterwards. Each test signs in, finds nodes by text or content description, and waits for them.
 * The helpers below wrap the waits and server reads that the tests repeat.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.IwaraSite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PlaylistTest : AppTestSupport() {

    /**
     * Polls until the newest toast has exactly this text, letting Compose go idle on each try.
     */
    private fun toast(text: String) = waitUntil { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    /**
     * Scrolls the first scrollable list until a node with this text is composed, so text below the
     * fold can be found.
     */
    private fun scrollTo(text: String) = compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text))

    /**
     * Gives null once the Tv site has no playlist with this id.
     */
    private fun videosOf(id: String) = server.playlists(IwaraSite.Tv).firstOrNull { it.id == id }?.videoIds

    // A 25-video playlist: page 1, page 2, removing page 2's only video reopens page 1, then deleting it; back leaves the profile.
    @Test
    fun playlistPagesRemovesLastVideoOfPageTwoAndDeletes() {
        // The playlist and its videos are made through the repository before launch; the ids run
        // from tv-v01 to tv-v25 in the order they are added.
        val repo = IwaraRepository(context)
        val session = repo.login("sakura@example.com", "sakura123")
        val id = repo.createPlaylist("长列表", session).id
        (1..25).forEach { repo.addVideoToPlaylist(id, "tv-v%02d".format(it), session) }
        launchSignedIn()
        text(str(R.string.bottom_my)).performClick()
        text("长列表").performClick()
        text("晚风中的舞步")
        // 25 videos make two pages and 24 make one, so a page holds 24 and page 2 holds only
        // tv-v25.
        scrollTo(str(R.string.label_page_indicator, 1, 2))
        text("机甲模型展示")
        described(str(R.string.action_next_page)).performClick()
        text(str(R.string.label_page_indicator, 2, 2))
        text("街舞对决")
        gone("晚风中的舞步")
        text(str(R.string.action_remove_from_playlist)).performClick()
        text("晚风中的舞步")
        scrollTo(str(R.string.label_page_indicator, 1, 1))
        // The indicator counts from 1, but the state's page counts from 0.
        assertEquals(0, state.playlist.detail?.page)
        assertEquals((1..24).map { "tv-v%02d".format(it) }, videosOf(id))
        described("Delete").performClick()
        text(str(R.string.message_delete_playlist_confirm))
        text(str(R.string.action_delete_playlist)).performClick()
        gone("长列表")
        text("我的舞蹈收藏")
        assertEquals(AppRoute.Profile, state.route)
        assertEquals(null, videosOf(id))
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        gone(str(R.string.section_my_playlists))
        assertEquals(AppRoute.Feed, state.route)
    }

    // The home feed's add button: a playlist made in the dialog gets the video; adding it again tells the refusal.
    @Test
    fun videoAddedFromFeedIntoPlaylistMadeInDialogIsOnServer() {
        launchSignedIn()
        val add = described(str(R.string.action_add_to_playlist))
        val videoId = state.feed.videos.first().id
        add.performClick()
        text("稍后观看")
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_new_playlist))).performTextInput("周末看")
        text(str(R.string.action_create_playlist)).performClick()
        // The field clears once the playlist is made; waiting for that keeps the next tap from
        // racing the new row.
        waitUntil { compose.onAllNodes(hasSetTextAction() and hasText("周末看")).fetchSemanticsNodes().isEmpty() }
        text("周末看").performClick()
        toast("已添加到播放列表")
        gone(str(R.string.label_new_playlist))
        val made = server.playlists(IwaraSite.Tv).single { it.title == "周末看" }
        // u1 is the signed-in user, so this one check covers the owner and that only the added
        // video is stored.
        assertEquals(listOf("u1", videoId), listOf(made.ownerId) + made.videoIds)
        described(str(R.string.action_add_to_playlist)).performClick()
        text("周末看").performClick()
        toast("该视频已在播放列表中")
        text(str(R.string.label_new_playlist))
        assertEquals(listOf(videoId), videosOf(made.id))
    }
}
