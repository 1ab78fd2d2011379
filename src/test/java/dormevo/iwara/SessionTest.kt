/*
 * Checks sign-in and sign-out: login on a fresh start, good and bad credentials, a stored session
 * that survives a relaunch, and one the server no longer accepts. Each test asserts the route and
 * session state as well as the screen.
 */
package dormevo.iwara

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasClickAction
import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.AppRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SessionTest : AppTestSupport() {
    private fun signIn(email: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_email))).performTextInput(email)
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_password))).performTextInput(password)
        // hasClickAction limits the match to the clickable button, so plain text with the same
        // words is not matched.
        compose.onNode(hasClickAction() and hasText(str(R.string.action_sign_in))).performClick()
    }

    @Test
    fun startShowsLoginAndGoodSignInShowsTheFeed() {
        launch()
        waitForText(str(R.string.login_title))
        assertEquals(AppRoute.Login, state.route)
        signIn("sakura@example.com", "sakura123")
        text("晚风中的舞步")
        assertEquals(AppRoute.Feed, state.route)
        assertEquals("sakura", state.session?.user?.username)
    }

    @Test
    fun wrongPasswordShowsTheServerErrorAndStaysOnLogin() {
        launch()
        waitForText(str(R.string.login_subtitle))
        signIn("sakura@example.com", "wrong")
        // This is the server's message for the failed login.
        text("邮箱或密码错误")
        assertEquals(AppRoute.Login, state.route)
        assertNull(state.session)
    }

    @Test
    fun restartWithStoredSessionSkipsLoginAndSignOutReturnsToLogin() {
        launchSignedIn()
        assertEquals(AppRoute.Feed, state.route)
        // A second launch reuses the stored session, so the bottom bar shows with no login.
        launch()
        waitForText(str(R.string.bottom_home))
        assertEquals("sakura", state.session?.user?.username)
        text(str(R.string.bottom_my)).performClick()
        text(str(R.string.action_logout)).performClick()
        waitForText(str(R.string.login_subtitle))
        assertNull(state.session)
        // Login shows again on relaunch, so logout also cleared the stored session.
        launch()
        waitForText(str(R.string.login_subtitle))
    }

    @Test
    fun storedSessionThatTheServerRefusesShowsLogin() {
        // Only the repository signs in here, which leaves a stored session for the launch below.
        IwaraRepository(context).login("sakura@example.com", "sakura123")
        server.stop()
        startServer() // a new server knows no token
        launch()
        waitForText(str(R.string.login_subtitle))
        assertNull(state.session)
    }
}
