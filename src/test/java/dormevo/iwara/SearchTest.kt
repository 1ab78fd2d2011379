/*
 * Checks search on both sites: results by type, paging, opening a user, and failure messages.
 * Search is opened from the current screen, so the feed it came from picks the site. The
 * assertions read the server's request log for the site, type and page that were asked for.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SearchType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : AppTestSupport() {

    /**
     * Gives the newest logged search request; last throws if no search was made.
     */
    private fun lastSearch() = server.requests.last { "/search?" in it }

    /**
     * Waits for the title so the query field is there before typing.
     */
    private fun search(word: String) {
        described("Search").performClick()
        waitForText(str(R.string.title_search))
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_search_query))).performTextInput(word)
        text(str(R.string.action_search_execute)).performClick()
    }

    // A word finds Tv videos, then users; page 2 is asked directly (the seed fits one page), back via the bar; a user opens.
    @Test
    fun searchFindsVideosThenUsersAndPages() {
        launchSignedIn()
        text("晚风中的舞步")
        search("樱")
        text("樱花飘落")
        text("樱花树下的华尔兹")
        gone("晚风中的舞步")
        assertEquals(AppRoute.Search, state.route)
        text(str(R.string.search_type_users)).performClick()
        text("@sakura")
        text("小樱")
        gone("樱花飘落")
        assertEquals(1, state.search.userResults.size)
        // Asks for page index 1, the second page, through the controller, because all user matches
        // fit on one page and no next button shows.
        controller.search("樱", SearchType.Users, 1)
        waitUntil { !state.search.loading && state.search.page == 1 }
        assertTrue(lastSearch().let { "/tv/search?type=users" in it && it.endsWith("&page=1") })
        // The second page of a single match is empty.
        gone("@sakura")
        described(str(R.string.action_previous_page)).performClick()
        text("@sakura")
        assertTrue(lastSearch().endsWith("&page=0"))
        text("小樱").performClick()
        waitUntil { "GET /tv/profile/sakura" in server.requests }
        assertEquals(AppRoute.Profile, state.route)
    }

    // Opened from the Ai feed, search answers from the Ai site; a failing server shows its message.
    @Test
    fun aiSearchAnswersFromTheAiSiteAndShowsFailure() {
        launchSignedIn()
        text(str(R.string.bottom_ai)).performClick()
        text("AI 生成：未来都市漫游")
        search("舞")
        text("AI 生成：水彩风舞者")
        text("AI 生成：赛博少女之舞")
        assertEquals(IwaraSite.Ai, state.activeSearchSite)
        // No Tv feed title may show among the Ai results.
        assertEquals(0, compose.onAllNodesWithText("晚风中的舞步").fetchSemanticsNodes().size)
        assertTrue(lastSearch().startsWith("GET /ai/search?type=videos"))
        assertTrue(server.requests.none { "/tv/search" in it })
        server.failing = true
        text(str(R.string.action_search_execute)).performClick()
        text("服务器错误")
        // The Ai site keeps its error in its own search state.
        assertEquals("服务器错误", state.aiSearch.error)
    }
}
