/*
 * Checks another user's profile, reached from a feed row, and the signed-in user's own profile,
 * reached from the bottom bar. It compares screen text with the app's route and detail state, and
 * with the server's stored comments.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.IwaraSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : AppTestSupport() {

    // Mika opens Sakura's profile from a feed row's author: header, followers, videos, page 2, images, a comment, a load error.
    @Test
    fun userProfileShowsHeaderPeopleVideosPagesImagesAndTakesAComment() {
        // Signing in as Mika makes the opened profile another user's, so the comment's author
        // differs from its target.
        launchSignedIn("mika@example.com", "mika123")
        text("小樱").performClick()
        text("@sakura")
        text("喜欢跳舞和做 MMD 的小樱。欢迎留言！")
        text(str(R.string.section_followers))
        listOf("米卡", "阿仁", "小雪").forEach { text(it) }
        text("新年特别篇")
        text(str(R.string.label_page_indicator, 1, 2))
        assertEquals(AppRoute.Profile, state.route)
        described(str(R.string.action_next_page)).performClick()
        text(str(R.string.label_page_indicator, 2, 2))
        text("晚风中的舞步")
        gone("新年特别篇")
        text(str(R.string.search_type_images)).performClick()
        text("樱花季写真")
        text("舞台设定图")
        gone("晚风中的舞步")
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_leave_profile_comment))).performTextInput("来自米卡的留言")
        text(str(R.string.label_post)).performClick()
        text("来自米卡的留言")
        // Taken as the comment just posted; the target u1 is Sakura and the author u2 is Mika.
        val posted = server.comments(IwaraSite.Tv).first()
        assertEquals(listOf("profile", "u1", "u2", "来自米卡的留言"), listOf(posted.targetType, posted.targetId, posted.authorId, posted.body))
        text("新作什么时候发布？")
        // From here every request fails: switching tabs reloads and shows the server's message,
        // while the header that already loaded stays.
        server.failing = true
        text(str(R.string.search_type_videos)).performClick()
        text("服务器错误")
        text("@sakura")
    }

    // My profile (bottom bar) lists my playlists only, and a tap opens that playlist.
    @Test
    fun myProfileListsMyPlaylistsAndOpensOne() {
        launchSignedIn()
        text(str(R.string.bottom_my)).performClick()
        text(str(R.string.section_my_playlists))
        text("稍后观看")
        // Counts matches over the whole tree, so no node at all may show 音乐精选.
        assertTrue(compose.onAllNodesWithText("音乐精选").fetchSemanticsNodes().isEmpty())
        text("我的舞蹈收藏").performClick()
        text(str(R.string.label_playlist_videos))
        listOf("樱花树下的华尔兹", "雨夜霓虹", "海边散步").forEach { text(it) }
        assertEquals(AppRoute.Playlist, state.route)
        // tv-pl1 is the playlist tapped above.
        assertEquals("tv-pl1", state.playlist.detail?.playlist?.id)
    }
}
