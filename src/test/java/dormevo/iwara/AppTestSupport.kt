/*
 * Gives each Robolectric UI test a fresh StubSiteServer, a way to launch or relaunch MainActivity,
 * access to the IwaraAppController's state, and finders that poll the Compose tree. The required
 * order is fixed: startServer runs before each test and writes the server's base URLs into
 * preferences before any launch, then a test calls launch or launchSignedIn, and stopServer closes
 * the activity before stopping the server. Every finder waits for its match first and then takes
 * the first one in tree order, so repeated texts never fail a lookup.
 */
package dormevo.iwara

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.stubs.StubSiteServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Starts the stand-in site server, points the app's settings at it and launches MainActivity.
 * A tall screen keeps whole lists composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h4000dp")
abstract class AppTestSupport {
    /**
     * An empty compose rule starts no activity of its own; it attaches to whatever
     * ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var server: StubSiteServer
    /**
     * Null until launch, so stopServer can skip closing it when a test never started the activity.
     */
    var scenario: ActivityScenario<MainActivity>? = null
    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StubSiteServer().start()
        // commit writes synchronously, so both base URLs are stored before any activity starts.
        context.getSharedPreferences("iwara_settings", Context.MODE_PRIVATE).edit()
            .putString(IwaraSite.Tv.settingsKey, server.baseUrl(IwaraSite.Tv))
            .putString(IwaraSite.Ai.settingsKey, server.baseUrl(IwaraSite.Ai))
            .commit()
    }

    @After
    fun stopServer() {
        // The activity closes before the server stops; close is skipped when nothing was launched.
        scenario?.close()
        server.stop()
    }

    fun launch() {
        // Closing the previous scenario first keeps one activity alive, so a relaunch tests what
        // survives a restart.
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** Signs in through the repository, so the app starts with a restored session. */
    fun launchSignedIn(email: String = "sakura@example.com", password: String = "sakura123") {
        IwaraRepository(context).login(email, password)
        launch()
        // The bottom_home label only appears once the main screen has composed after the restored
        // sign-in.
        waitForText(str(R.string.bottom_home))
    }

    val controller: IwaraAppController
        get() {
            // onActivity runs its block synchronously on the main thread, so found is set before
            // the return; scenario!! throws when no activity is launched.
            lateinit var found: IwaraAppController
            scenario!!.onActivity { found = it.controller }
            return found
        }

    /**
     * Reads a snapshot of the current value, so callers must read it again after each wait.
     */
    val state: AppUiState get() = controller.state.value

    fun str(id: Int, vararg args: Any): String = context.getString(id, *args)

    /** Idles the main looper between checks, so results posted back from background work are seen. */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    /**
     * With substring true, partial text matches count too.
     */
    fun waitForText(text: String, substring: Boolean = false) = waitUntil {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Returns the first match, so an ambiguous text picks whichever node comes first in the tree.
     */
    fun text(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        waitForText(text, substring)
        return compose.onAllNodesWithText(text, substring).onFirst()
    }

    fun described(description: String): SemanticsNodeInteraction {
        waitUntil { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithContentDescription(description).onFirst()
    }

    /**
     * Waits until no node shows exactly this text, which is how tests see a list item replaced or
     * removed.
     */
    fun gone(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Types into the comment composer (label_add_comment), posts it and waits for it to be listed. */
    fun postComment(body: String) {
        // Finds the editable node that carries the label_add_comment text.
        compose.onNode(hasSetTextAction() and hasText(str(R.string.label_add_comment))).performTextInput(body)
        text(str(R.string.label_post)).performClick()
        waitForText(body)
    }

    /** On the player: action_download, then the variant named quality; waits for the toast. */
    fun download(quality: String, toast: String = str(R.string.message_download_started, quality)) {
        // Opens the quality menu, then picks the variant by its label text.
        text(str(R.string.action_download)).performClick()
        text(quality).performClick()
        // The expected toast defaults to message_download_started for that quality; callers pass
        // another text when the variant cannot be queued.
        waitUntil { ShadowToast.getTextOfLatestToast() == toast }
    }
}
