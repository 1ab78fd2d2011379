/*
 * Walks an Ai image post. Both pages of a two-image post are shown, comments load, a posted
 * comment reaches the server, and tapping a comment's author files a report. Posting against a
 * failing server then sets commentError.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.stubs.StubSiteServer.StubReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ImageViewerTest : AppTestSupport() {
    @Test
    fun imagePostShowsEveryPageAndCommentsTakesACommentAndReportsOne() {
        launchSignedIn()
        text(str(R.string.bottom_ai)).performClick()
        text(str(R.string.search_type_images)).performClick()
        text("AI 绘图：霓虹少女").performClick()
        waitForText("《AI 绘图：霓虹少女》的说明。")
        // The indicator is formatted with the page and the total; finding both 1/2 and 2/2 shows
        // that both pages are composed.
        text(str(R.string.label_image_page_indicator, 1, 2))
        text(str(R.string.label_image_page_indicator, 2, 2))
        text("配色很棒（AI）")
        postComment("想要壁纸版")
        assertTrue(server.comments(IwaraSite.Ai).any { it.targetId == "ai-i01" && it.body == "想要壁纸版" })
        // In this screen a comment's author opens no profile: it reports that comment.
        text("阿仁").performClick()
        waitUntil { server.reports(IwaraSite.Ai).isNotEmpty() }
        // Exactly one report was filed, for comment ai-c2 by the signed-in user sakura.
        assertEquals(listOf(StubReport("ai-c2", "sakura")), server.reports(IwaraSite.Ai))
        waitUntil { ShadowToast.getTextOfLatestToast() == "已举报该评论" }
        // The route stays on ImageViewer, so the tap did not navigate to a profile.
        assertEquals(AppRoute.ImageViewer, state.route)
        server.failing = true
        // Types directly instead of calling postComment, because postComment waits for the body to
        // appear, and it never will when the post fails.
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_add_comment))).performTextInput("再发一条")
        text(str(R.string.label_post)).performClick()
        text("服务器错误")
        assertEquals("服务器错误", state.imageViewer.commentError)
    }
}
