/*
 * Checks the Tv and Ai feeds against the requests StubSiteServer logs. Paging, sort, tag and
 * content-type changes must each send one exact query. A failing server's message must land only
 * in the error of the feed that was refreshed.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedTest : AppTestSupport() {

    /**
     * Waits until this exact request line appears in server.requests; the query order must match
     * sort, tag, then page.
     */
    private fun asked(request: String) = waitUntil { request in server.requests }

    // Trending first, next page, then Latest, a category and images each change the server's answer.
    @Test
    fun tvFeedListsTrendingPagesAndFollowsSortTagAndContentType() {
        launchSignedIn()
        text("晚风中的舞步")
        assertEquals("晚风中的舞步", state.feed.videos.first().title)
        val next = str(R.string.action_next_page)
        // The next-page button sits at the end of the list, so the list is scrolled to it before
        // clicking.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription(next))
        described(next).performClick()
        // Pages are zero-based, so the second page is page=1.
        asked("GET /tv/videos?sort=trending&page=1")
        text("夏日祭 MMD")
        // The next page replaces the list rather than appending to it.
        gone("晚风中的舞步")
        text(str(R.string.feed_sort_latest)).performClick()
        // Latest sends sort=date and resets the page to 0.
        asked("GET /tv/videos?sort=date&page=0")
        waitUntil { state.feed.videos.firstOrNull()?.title == "新年特别篇" }
        text("新年特别篇")
        text("scenery").performClick()
        // Choosing a tag keeps the sort, adds tag=scenery and resets to page 0.
        asked("GET /tv/videos?sort=date&tag=scenery&page=0")
        text("海边散步")
        gone("新年特别篇")
        assertEquals("樱花飘落", state.feed.videos.first().title)
        text(str(R.string.search_type_images)).performClick()
        // Switching to images changes the path to /tv/images and keeps the sort and tag.
        asked("GET /tv/images?sort=date&tag=scenery&page=0")
        text("樱花季写真")
        text("山间日出")
        gone("海边散步")
        assertTrue(compose.onAllNodesWithText("夏日泳装插画").fetchSemanticsNodes().isEmpty())
    }

    // The Ai tab shows only the Ai site's items; a refresh against a failing server shows its message.
    @Test
    fun aiFeedShowsAiItemsAndFailingRefreshShowsTheError() {
        launchSignedIn()
        text("晚风中的舞步")
        text(str(R.string.bottom_ai)).performClick()
        text("AI 生成：未来都市漫游")
        // The Ai tab loads its own feed from /ai, starting at trending page 0.
        asked("GET /ai/videos?sort=trending&page=0")
        gone("晚风中的舞步")
        // Every Ai item id carries the ai- prefix, so no Tv item has leaked into this feed.
        assertTrue(state.aiFeed.videos.all { it.id.startsWith("ai-") })
        // With failing set, the server fails requests, so the refresh shows the server's error
        // message.
        server.failing = true
        described(str(R.string.action_refresh)).performClick()
        text("服务器错误")
        assertEquals("服务器错误", state.aiFeed.error)
        // The Tv feed's error stays null, because each feed keeps its own error.
        assertEquals(null, state.feed.error)
    }
}
